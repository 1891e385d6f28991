/*
 * Edit window for chart definitions that redraws the chart preview each time main data is set.
 */
package obvilor.ui.ibs;

import org.zkoss.zul.Textbox;

import obvilor.domain.kpi.Kpipicture;
import obvilor.system.kpi.IChart;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.MainWindow;

public class KpipictureWindow extends MainWindow implements InfWindow {

	@Override
	protected void setMainData() throws Exception {
		// After the parent fills the fields, the chart takes its number from the kptnum textbox
		// and draws from mainObject, so the preview follows the loaded record.
		super.setMainData();
		IChart chart=(IChart)getFellow("kpichart");
		chart.setKptnum(((Textbox) getFellow("kpipicture.kptnum")).getValue());
		chart.drawChart(mainObject);
	}

	public boolean addNew() throws Exception {
		mainObject = new Kpipicture();
		return true;
	}

	
}
