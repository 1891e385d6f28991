package obvilor.system.ui;

import org.zkoss.zul.Window;

/**
 * 主页面(topPage)的顶层窗口(topWnd)。占位：由主页面开发(shell分支)的版本替换。
 */
public class TopWindow extends Window {
	public int getDesktopHeight() {
		return 0;
	}

	public int getDesktopWidth() {
		return 0;
	}
}
