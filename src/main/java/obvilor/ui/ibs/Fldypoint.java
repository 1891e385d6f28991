package obvilor.ui.ibs;

import org.zkoss.zk.ui.Component;

import obvilor.domain.kpi.Kpilink;
import obvilor.domain.kpi.Kpitarget;
import obvilor.system.FieldAdapter;
import obvilor.system.kpi.KpiCustomValue;
import obvilor.system.util.Util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Fldypoint extends FieldAdapter{

	public void init(Component comp) throws Exception {
		
	}

	public void validate(Component comp) throws Exception {
	
		
	}

	public void action(Component comp) throws Exception {
		
		
	}

	@Override
	public Double initValue() throws Exception {
		
		Double result = 0.0D;
		Kpilink mainObject = (Kpilink) getMainObject();
		String sql = "from Kpitarget kpi where kpi.kpinum='"+escapeLiteral(mainObject.getKpinum())+"'";
		List l_kpi = getMainSrv().getBaseDao().selectListByHql(sql);
		// Zero targets and several targets are treated the same way: there is no value.
		if (l_kpi.size() != 1) return result;
		if (l_kpi.size() == 1) {
			Kpitarget kpi = (Kpitarget)l_kpi.get(0);
			// the y value comes from an HQL query, a custom class or a literal number, depending on the KPI type
			if(kpi.getKpitype()!=null && kpi.getKpitype().equals("SQL")){
					sql = Util.FormatSql(null, kpi.getKpisql().toString());
					List l =getMainSrv().getBaseDao().selectListByHql(sql);
					// Only the first row of the query result is used, parsed from its string form; without
					// a row (or value) the result stays 0.0.
					if (!l.isEmpty() && l.get(0) != null) result=new Double(l.get(0).toString());
			}else if(kpi.getKpitype()!=null && kpi.getKpitype().equals("自定义类")){
				Class cla=Class.forName(kpi.getKpisql());
				Object obj=cla.newInstance();
				// A class that does not implement KpiCustomValue leaves the result at 0.0.
				if (obj instanceof KpiCustomValue) {
					result=((KpiCustomValue) obj).execute(kpi,getMainSrv(), null);
				}
			}else if(kpi.getKpitype()!=null && kpi.getKpitype().equals("实数")){
				if(!isNumber(kpi.getKpisql()))throw new Exception("指标'"+mainObject.getKpinum()+"'的(指标值)y轴必须为数字");
				result=Double.valueOf(kpi.getKpisql());
			}
			
		}
		return result;
	}
	
	/**
	 * Doubles each single quote so the value stays inside the quoted literal, e.g. a'b becomes
	 * a''b.
	 */
	private static String escapeLiteral(String value){
		return value == null ? null : value.replace("'", "''");
	}
	
	public boolean isNumber(String str){
		// Allows only digits and one dot, so "12.5" passes but "", "1.2.3", "-1" and "1e3" are rejected.
		Pattern pattern = Pattern.compile("[0-9]+\\.?[0-9]*|\\.[0-9]+");
		Matcher isNum = pattern.matcher(str == null ? "" : str);
		if( isNum.matches() ){
		return true;
		}
		return false;
	}
}
