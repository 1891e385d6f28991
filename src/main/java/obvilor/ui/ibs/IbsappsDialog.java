/*
 * Edits one application record. The menu and workflow-menu actions require a saved record: while
 * the object is ADDED or MODIFIED they show a save-first message and return. save and each action
 * reload the data afterwards.
 */
package obvilor.ui.ibs;

import org.zkoss.zul.Messagebox;

import obvilor.business.ibs.IbsappsSrv;
import obvilor.system.ui.CommonDialog;

public class IbsappsDialog extends CommonDialog {
	
	public void saveandmenu() throws Exception {
		if ((ADDED == getObjStatus()) || (MODIFIED == getObjStatus()))
		{
			Messagebox.show("请先点击保存按钮，保存应用程序！");
			return;
		}
		((IbsappsSrv)getMainSrv()).saveAndMenu(mainObject);
		refreshData();
	}
	
	public void save() throws Exception {
		super.save();
		refreshData();
	}
	
	public void addwfmenu() throws Exception {
		if ((ADDED == getObjStatus()) || (MODIFIED == getObjStatus()))
		{
			Messagebox.show("请先点击保存按钮，保存应用程序！");
			return;
		}
		((IbsappsSrv)getMainSrv()).addWFMenu(mainObject);
		refreshData();
		Messagebox.show("已经添加了工作流菜单！");
	}
}
