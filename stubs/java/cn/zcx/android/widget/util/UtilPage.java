// Stand-in for the zcx widget library's UtilPage: the paging cursor the list screens use.
package cn.zcx.android.widget.util;

/**
 * 分页游标: 请求中 getCurrentPage() 为正在请求的页, 只有 skipSuccess() 之后才前进
 */
public class UtilPage {
	private int current = 1;
	private int success = 0;

	public int getFirstPage() {
		current = 1;
		success = 0;
		return current;
	}

	public int getNextPage() {
		current = success + 1;
		return current;
	}

	public int getCurrentPage() {
		return current;
	}

	public void setCurrentPage(int page) {
		current = page;
		success = page;
	}

	public void skipSuccess() {
		success = current;
	}
}
