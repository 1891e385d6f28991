/*
 * Form window for the ibsinskey table; its addNew only sets a blank Ibsinskey as the record being
 * edited.
 */
package obvilor.ui.ibs;

import obvilor.domain.ibs.Ibsinskey;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.MainWindow;

/**
 * 表(ibsinskey)[系统主键控制]的表单窗体界面类
 */
public class IbsinskeyWindow extends MainWindow implements InfWindow {
	public IbsinskeyWindow() {
		super();
	}

	public boolean addNew() throws Exception {
		mainObject = new Ibsinskey();
		return true;
	}

}
