/*
 * confirm saves through RecWindow.save and detaches only when isChanged() then reports false.
 */
package obvilor.system.ui;

/**
 * 弹出对话框(popupDialog打开)，编辑传入的对象：save()保存对象和下级列表，confirm()保存后关闭。
 */
public class CommonDialog extends RecWindow {

	public void confirm() throws Exception {
		save();
		if (!isChanged()) detach();
	}
}
