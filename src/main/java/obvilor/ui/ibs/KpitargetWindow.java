/*
 * Form window for KPI targets: addNew starts a blank Kpitarget, and save checks the KPI value
 * against the chosen KPI type before passing to the inherited save. The real-number type needs a
 * value that isNumber accepts. The custom-class type needs a class that can be loaded and that
 * implements KpiCustomValue. Any failed check shows a message box and returns without saving.
 */
package obvilor.ui.ibs;

import org.zkoss.zul.Messagebox;

import obvilor.domain.kpi.Kpitarget;
import obvilor.system.kpi.KpiCustomValue;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.MainWindow;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KpitargetWindow extends MainWindow implements InfWindow { 
	
	public boolean addNew() throws Exception{
		mainObject  = new Kpitarget();
		return true; }

	public void save() throws Exception {
		Kpitarget kpitarget = (Kpitarget) this.getMainObject();
		if(kpitarget.getKpitype() != null){
			//判断指标值是否为实数
			if(kpitarget.getKpitype().equals("实数") && !this.isNumber(kpitarget.getKpisql())){
				Messagebox.show("KPI指标值必须为一个实数");
				return;
			}
			if(kpitarget.getKpitype().equals("自定义类")){
				try{
				// The KPI value is used as a fully qualified class name. Creating an instance runs
				// that class's no-argument constructor, so validation already executes its code.
				// Exceptions other than the three caught ones leave save before super.save().
				Class aClass = Class.forName(kpitarget.getKpisql());
				Object obj = aClass.newInstance();
				if(!(obj instanceof KpiCustomValue)){
					Messagebox.show("KPI指标值指定的自定类必须实现‘KpiCustomValue’接口.");
					return;
				}
				}catch(ClassNotFoundException ce){
					Messagebox.show("KPI指标值指定的自定类没有找到.");
					return;
				}catch(InstantiationException ce){
					Messagebox.show("KPI指标值指定的类对象是一个接口或是抽象类不能实现.");
					return;
				}catch(IllegalAccessException ce){
					Messagebox.show("KPI指标值指定的类对象不能实现.");
					return;
				}
			}
			
		}
		super.save();
	}
	
	/**
	 * The whole value must be digits with at most one dot; an empty value, a leading sign or an
	 * exponent does not match.
	 */
	public boolean isNumber(String kpi_value){
    	// For example "12", "3." and ".5" match, while "1.2.3" does not.
    	Pattern p = Pattern.compile("[0-9]+\\.?[0-9]*|\\.[0-9]+");  
        Matcher m = p.matcher(kpi_value == null ? "" : kpi_value);
        System.out.println("isNumber:"+m.matches()); 
        if(m.matches()){
        	return true;
        }
        return false;
    }
}
