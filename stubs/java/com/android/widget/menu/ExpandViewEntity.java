// Stand-in for the drop-down menu library's ExpandViewEntity: an entry of a drop-down list, with optional sons.
package com.android.widget.menu;

public interface ExpandViewEntity {
	String getFatherTitle();

	String getSonTitle(int position);

	int getSonCount();
}
