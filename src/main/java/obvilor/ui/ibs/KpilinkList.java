/*
 * Edits the KPI link rows of the chart definition held by the owning KpipictureWindow, adapting
 * editable fields and validation to that chart's type.
 */
package obvilor.ui.ibs;

import obvilor.domain.kpi.Kpilink;
import obvilor.domain.kpi.Kpipicture;
import obvilor.system.ui.ListWindow;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KpilinkList extends ListWindow {

	public boolean addNew() throws Exception {
		Kpipicture mainObj = (Kpipicture) ((KpipictureWindow) ownerWnd)
				.getMainObject();
		Kpilink m = new Kpilink();
		m.setKptnum(mainObj.getKptnum());
		// xpoint and series are made editable first, so every add starts from the same state
		// whatever a previous call set. Then pie and ring make them read-only, while bar, line and
		// xyline make them required.
		setNoReadonly(this.getFellow("kpilink.xpoint"));
		setNoReadonly(this.getFellow("kpilink.series"));
		if (mainObj.getKpttype() != null && !mainObj.getKpttype().equals("")) {
			if (mainObj.getKpttype().equals("pie")
					|| mainObj.getKpttype().equals("ring")) {
				setReadonly(new String[] { "kpilink.xpoint", "kpilink.series" });
			} else if (mainObj.getKpttype().equals("bar")
					|| mainObj.getKpttype().equals("line")) {
				setRequired(new String[] { "kpilink.xpoint", "kpilink.series" });
			} else if (mainObj.getKpttype().equals("xyline")) {
				setRequired(new String[] { "kpilink.xpoint", "kpilink.series" });
			}
		}
		mainObject = m;
		return true;
	}

	/**
	 * Validation runs only when the link has a KPI number and the chart has a type. Any thrown
	 * Exception stops before super.save(), so nothing is stored. bar and line need both xpoint and
	 * series; xyline needs a numeric xpoint.
	 */
	@Override
	public void save() throws Exception {
		Kpipicture mainObj = (Kpipicture) ((KpipictureWindow) ownerWnd)
				.getMainObject();
		Kpilink currentItem = (Kpilink) this.getMainObject();
		if (currentItem.getKpinum() != null
				&& !currentItem.getKpinum().equals("")) {
			if (mainObj.getKpttype() != null
					&& !mainObj.getKpttype().equals("")) {
				if (mainObj.getKpttype().equals("bar")
						|| mainObj.getKpttype().equals("line")) {
					// 指标的X轴不能为空,当图形为柱类图或走势图
					if (currentItem.getXpoint() == null
							|| currentItem.getXpoint().equals("")) {
						throw new Exception("指标的X轴不能为空.");
					}
					// 指标的分组不能为空,当图形为柱类图或走势图
					if (currentItem.getSeries() == null
							|| currentItem.getSeries().equals("")) {
						throw new Exception("指标的分组不能为空.");
					}
				}
				if (mainObj.getKpttype().equals("xyline")) {
					// xyline图形X轴必须为数字
					if (currentItem.getXpoint() == null
							|| !isNumber(currentItem.getXpoint())) {
						throw new Exception("xyline图形的X轴必须为数字.");
					}
				}
			}
		}
		super.save();
	}

	/**
	 * 校验是否为数字
	 */
	public boolean isNumber(String newdatatype) {
		// Digits with optional dot-separated groups match, so 12.5 passes and 12a fails. The
		// result is also printed to standard output.
		Pattern pattern = Pattern.compile("[0-9]*(\\.[0-9]*)*");
		Matcher matcher = pattern.matcher(newdatatype);
		System.out.println("isNumber:" + matcher.matches());
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}
}
