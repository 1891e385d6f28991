/*
 * Field handler for a user's labor number; init and action do nothing. validate acts only while
 * the record is ADDED or MODIFIED and the entered value is non-empty. It clears the field and
 * raises a message when another user id already uses the number. When no Labor row has that
 * number, it asks whether to create one.
 */
package obvilor.ui.user;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;

import obvilor.domain.corp.Labor;
import obvilor.domain.user.Ibsusers;
import obvilor.system.FieldAdapter;
import obvilor.system.ui.RecWindow;
import obvilor.system.util.Util;

import java.util.HashMap;
import java.util.Map;

public class FldLabornum extends FieldAdapter{


	public void init(Component field) {

	}
	public void validate(Component field) throws Exception {

		Ibsusers ibsusers = (Ibsusers)mainObject;
		RecWindow recWindow = getRecWnd();

		Textbox labornumTbx = (Textbox) field;
		if(recWindow.getObjStatus()==RecWindow.ADDED||recWindow.getObjStatus()==RecWindow.MODIFIED){
			String labornum = labornumTbx.getValue();
			if(Util.isNotNull(labornum)){
				// Excluding the record's own userid lets an unchanged labor number pass when a
				// user is edited. Both values go through escapeSql before being joined into the
				// condition.
				int members = mainSrv.getRowCountByWhere(ibsusers, "labornum='"+escapeSql(labornum)+"' and userid!='"+escapeSql(ibsusers.getUserid())+"'");

				if(members > 0){
					labornumTbx.focus();
					setValueByColname("labornum", "");
					throwExByMessagebox("["+labornum+"]人员已经关联用户,请选择其它人员!");
				}
				//检查该人员是否存在，如果不存在，则由用户创建。
				if(mainSrv.getBaseDao().selectCountByWhere(Labor.class, "labornum='"+escapeSql(labornum)+"'") <=0){
					// A reply of YES opens the profile form with a new labor prefilled with
					// defaults and the current site and company. Any other reply clears the field.
					if(Messagebox.show("人员["+labornum+"]不存在，是否创建该人员？", "是否创建新人员？", Messagebox.YES | Messagebox.NO, "")==Messagebox.YES){
						Labor labor = new Labor();
						labor.setLabornum(labornum);
						labor.setOutside("否");
						labor.setPayrate(0D);
						labor.setOtscale(0D);
						labor.setEnabled("是");
						labor.setEmployeetype("正试员工");
						labor.setSitenum(getLaborInfo().getSitenum());
						labor.setCorpnum(getLaborInfo().getCorpnum());
						labor.setNavmenutype("树形");
						Map args = new HashMap();
						args.put("mainObject", labor);
						// The profile form gets the new labor as its main object with a null
						// record window, and doModal shows it as a modal dialog.
						args.put("recWindow", null);
						((Window)Executions.createComponents("/user/profile.xul", null, args)).doModal();
					}else{setValueByColname("labornum", "");}
				}
			}
		}
	}
	public void action(Component field) throws Exception {
	}

	//转义单引号，避免拼接SQL条件时被注入
	private static String escapeSql(String value){
		// Example: a'b becomes a''b, so the quote stays inside the SQL string literal; null is
		// returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}
}
