/*
 * When a KPI number is picked, loads the Kpitarget with that number and computes its y value by
 * kpitype, then writes it into the sibling "kpilink.ypoint" textbox. "SQL" runs the stored query,
 * 自定义类 (custom class) instantiates the class named in kpisql, and 实数 (real number) parses kpisql
 * as a number.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Textbox;

import obvilor.domain.kpi.Kpitarget;
import obvilor.system.FieldAdapter;
import obvilor.system.kpi.KpiCustomValue;
import obvilor.system.ui.common.IBandbox;
import obvilor.system.util.Util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FldKpilkKpinum extends FieldAdapter {

	public FldKpilkKpinum() {
		super();
	}

	public void init(Component comp) throws Exception {
		
	}

	public void validate(Component comp) throws Exception {
		
	}

	@SuppressWarnings("unchecked")
	public void action(Component comp) throws Exception {
		// Starts at 0, so no match, several matches, an unknown or null type, or an empty query
		// result all write "0".
		Number yValue = 0;
		IBandbox box = (IBandbox) comp;
		String kpinum = box.getValue();
		// quotes doubled so the value stays a literal
		List lst = getMainSrv().getBaseDao().selectListByHql(
				"from Kpitarget kpi where kpi.kpinum='" + (kpinum == null ? null : kpinum.replace("'", "''")) + "'");
		if (lst.size() == 1) {
			if (lst.size() == 1) {
				Kpitarget target = (Kpitarget) lst.get(0);
				if (target.getKpitype() != null&&
						target.getKpitype().equals("SQL")) {
					// The stored query is passed through Util.FormatSql and run as HQL. Only the
					// first row's text is parsed, as a Double.
					List l= getMainSrv().getBaseDao().selectListByHql(Util.FormatSql(null, target.getKpisql().toString()));
					if (!l.isEmpty() && l.get(0) != null) yValue = new Double(l.get(0).toString());
				} else if (target.getKpitype() != null&&
						target.getKpitype().equals("自定义类")) {
					// Here kpisql holds a class name. A class that is not a KpiCustomValue leaves
					// the value at 0.
					Object obj = Class.forName(target.getKpisql()).newInstance();
					if (obj instanceof KpiCustomValue) {
						yValue = ((KpiCustomValue) obj).execute(target, getMainSrv(), null);
					}
				} else if (target.getKpitype() != null&&
						target.getKpitype().equals("实数")) {
					// A value that fails isNumber aborts with an exception naming the KPI. Text
					// with a dot becomes a Double, otherwise a Long: "12.5" gives 12.5 and "40"
					// gives 40.
					if(!isNumber(target.getKpisql())) throw new Exception("指标'"+box.getValue()+"'的(指标值)y轴必须为数字");
					if(target.getKpisql().contains(".")){
						yValue = Double.valueOf(target.getKpisql());
					}else{
						yValue = Long.valueOf(target.getKpisql());
					}
				}
			}
		}
		Textbox ypoint = (Textbox)box.getFellow("kpilink.ypoint");
		ypoint.setValue(yValue.toString());
	}

	/**
	 * Accepts only digits and one dot, with no sign or exponent, so "" and "-1" are rejected; the result is
	 * also printed to standard output.
	 */
	public boolean isNumber(String data){
		// The first alternative accepts "12", "12." and "12.5"; the second accepts ".5". A null
		// input is tested as "".
		Pattern p = Pattern.compile("[0-9]+\\.?[0-9]*|\\.[0-9]+"); 
		Matcher m = p.matcher(data == null ? "" : data); 
	    System.out.println("isNumber:"+m.matches());
		
		if(m.matches()){
			return true;
		}else{
			return false;
		}
	}
}
