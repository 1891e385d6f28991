package ${uipackage};

import obvilor.system.ui.TMainWindow;

/**
 * ${ftablename}: ${mainObjectClass}
 */
public class ${uiclassname} extends TMainWindow {

	public boolean addNew() throws Exception {
		mainObject = new ${mainObjectClass}();
		return true;
	}
}
