/*
 * Keeps a table-column row consistent with its database type. action rewrites hbtype, length and
 * scale, sets which of them are readonly or required, then marks the column and its parent table
 * as changed. init re-applies only the readonly and required state when a row is shown, leaving
 * stored values alone. Both read dbtype from the current record and find the sibling boxes by
 * fellow id.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.Component;

import obvilor.domain.ibs.Ibstables;
import obvilor.system.FieldAdapter;
import obvilor.system.ui.RecWindow;
import obvilor.system.ui.common.ILongbox;
import obvilor.system.ui.common.ITextbox;
import obvilor.system.util.Util;

/**
 * 表格子表的字段类型改变时，相应的约束条件及相应key的做对应的改动
 */
public class FldIBSDBType extends FieldAdapter {

	public FldIBSDBType() {
		super();
	}

	public void action(Component comp) throws Exception {
		String dbType = (String)getValueByColname("dbtype");
		ITextbox hbtype = (ITextbox)comp.getFellow("ibstablecolscfg.hbtype");
		ILongbox length = (ILongbox)comp.getFellow("ibstablecolscfg.length");
		ILongbox scale = (ILongbox)comp.getFellow("ibstablecolscfg.scale");
		if(Util.isNotNull(dbType)){
			//可写
			setNoReadonly(length);
			hbtype.setIBSValue(Util.ibsTypeToHbtype(dbType));
			// 日期 (date) and 日期时间 (datetime) carry no size, so length and scale are zeroed and
			// locked.
			if (dbType.equals("日期")) {
				length.setIBSValue((long)0);
				scale.setIBSValue((long)0);
				setReadonly(length);
				setReadonly(scale);
			} else if (dbType.equals("日期时间")) {
				length.setIBSValue((long)0);
				scale.setIBSValue((long)0);
				setReadonly(length);
				setReadonly(scale);
			} else if (dbType.equals("整数")) {
				setNoReadonly(length);
				length.setIBSValue(Long.parseLong("22"));
				scale.setIBSValue((long)0);
				setRequired(length);
				setReadonly(scale);
			} else if (dbType.equals("字符")) {
				setNoReadonly(length);
				length.setIBSValue(null);
				setRequired(length);
				scale.setIBSValue((long)0);
				setReadonly(scale);
			} else if (dbType.equals("数值")) {
				setNoReadonly(length);
				setNoReadonly(scale);
				length.setIBSValue(Long.parseLong("15"));
				scale.setIBSValue((long)2);
				setRequired(length);
				setRequired(scale);
			}
			//修改过格式状态要改变
			if (!((String) getValueByColname("changed")).equals("A")) {
				setValueByColname("changed", "C");
			}
			
			RecWindow rec = this.getEditWnd(comp).getOwnerWnd();
			Ibstables tb = (Ibstables)rec.getMainObject();
			if(!tb.getChanged().equals("A")){
				tb.setChanged("C");
			}
			rec.bandData();
		}
	}

	/**
	 * Applies the same lock and required pattern as action but writes no values, so stored lengths
	 * and scales show unchanged.
	 */
	public void init(Component comp) throws Exception {
		String dbType = (String)getValueByColname("dbtype");
		ILongbox length = (ILongbox)comp.getFellow("ibstablecolscfg.length");
		ILongbox scale = (ILongbox)comp.getFellow("ibstablecolscfg.scale");
		if(Util.isNotNull(dbType)){
			setNoReadonly(length);
			if (dbType.equals("日期")) {
				setReadonly(length);
				setReadonly(scale);
			} else if (dbType.equals("日期时间")) {
				setReadonly(length);
				setReadonly(scale);
			} else if (dbType.equals("整数")) {
				setNoReadonly(length);
				setRequired(length);
				setReadonly(scale);
			} else if (dbType.equals("字符")) {
				setNoReadonly(length);
				setRequired(length);
				setReadonly(scale);
			} else if (dbType.equals("数值")) {
				setNoReadonly(length);
				setNoReadonly(scale);
				setRequired(length);
				setRequired(scale);
			}
		}
	}

	public void validate(Component comp) throws Exception {
		
	}

}
