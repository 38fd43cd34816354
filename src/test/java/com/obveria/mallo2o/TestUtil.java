package com.obveria.mallo2o;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for answers of the stand-in server: idles the main looper until cond holds (at most 10 s). */
public class TestUtil {

	public static void waitFor(BooleanSupplier cond) {
		// 1000 rounds of 10 ms sleep give the 10 s limit; idling before each check delivers posted
		// answers.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("condition not reached");
	}
}
