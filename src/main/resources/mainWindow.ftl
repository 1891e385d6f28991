package ${uipackage};

import obvilor.system.ui.MainWindow;

/**
 * ${ftablename}: ${mainObjectClass}
 */
public class ${uiclassname} extends MainWindow {

	public boolean addNew() throws Exception {
		mainObject = new ${mainObjectClass}();
		return true;
	}
}
