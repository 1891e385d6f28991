/*
 * List window for application records that drives generation and maintenance through IbsappsSrv.
 * addNew starts a blank Ibsapps. genui, gentreeui, reload and treesearch each first require a
 * selected record with an id. The two generators also check the page path before calling the
 * service.
 */
package obvilor.ui.ibs;

import org.zkoss.zul.Messagebox;

import obvilor.business.ibs.IbsappsSrv;
import obvilor.domain.ibs.Ibsapps;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.MainListWindow;
import obvilor.system.util.Util;

import java.util.HashMap;

public class IbsappsWindow extends MainListWindow implements InfWindow {

	
	public IbsappsWindow() {
		super();
	}
	
	public boolean addNew() throws Exception {
		mainObject = new Ibsapps();
		return true;
	}

	public void genui() throws Exception {
		Ibsapps app = (Ibsapps)getMainObject();
		if(app==null || app.getId()==null){
			Messagebox.show("没有选中应用程序！");
			return;
		}
		// The page must be an absolute path, for example /ibs/apps.xul.
		if(Util.isNull(app.getPage()) || !app.getPage().startsWith("/")){
			Messagebox.show("必须指定页面地址，页面地址格式：/模块名/子模块/页面文件.xul！");
			return;
		}
		// A second slash after position 0 is required. "/ibs/apps.xul" passes, while "/apps.xul"
		// gives -1 and is rejected.
		if(app.getPage().indexOf("/",1)<0){
			Messagebox.show("必须指定页面所在的模块名，页面地址格式：/模块名/子模块/页面文件.xul！");
			return;
		}
		// Only genui asks for YES or NO confirmation; gentreeui calls the service directly.
		if(Messagebox.show("确定要生成一般应用程序文件及界面类吗？","提示！",
					   Messagebox.YES | Messagebox.NO, "") != Messagebox.YES) return;
		((IbsappsSrv)getMainSrv()).genui(mainObject);
	}
	public void gentreeui() throws Exception {
		Ibsapps app = (Ibsapps)getMainObject();
		if(app==null || app.getId()==null){
			Messagebox.show("没有选中应用程序！");
			return;
		}
		if(Util.isNull(app.getPage()) || !app.getPage().startsWith("/")){
			Messagebox.show("必须指定页面地址，页面地址格式：/模块名/子模块/页面文件.xul！");
			return;
		}
		if(app.getPage().indexOf("/",1)<0){
			Messagebox.show("必须指定页面所在的模块名，页面地址格式：/模块名/子模块/页面文件.xul！");
			return;
		}
		((IbsappsSrv)getMainSrv()).gentreeui(mainObject);
	}
	public void reload() throws Exception {
		Ibsapps app = (Ibsapps)getMainObject();
		if(app==null || app.getId()==null){
			Messagebox.show("没有选中应用程序");
			return;
		}
		((IbsappsSrv)getMainSrv()).reload(mainObject);
		Messagebox.show("已经重新加载应用程序！");
	}

	public void treesearch() throws Exception {
		Ibsapps app = (Ibsapps)getMainObject();
		if(app==null || app.getId()==null){
			Messagebox.show("没有选中应用程序");
			return;
		}
		// Opens the tree search popup filtered to this record's app, with the app name
		// quote-escaped.
		popupDialog(app,
					"/ibs/apptreesearchpopup.xul",
					"app='"+escapeLiteral(app.getApp())+"'");
	}
	
	private static String escapeLiteral(String value){
		return value == null ? null : value.replace("'", "''");
	}
	

	/**
	 * The arguments are ignored and the same clause is always returned, so reports cover apps
	 * whose name contains WF.
	 */
	public String getReportSqlWhereParm(String this_mainsql,String reportName,HashMap<String,String> parms){
		
		return "where app like '%WF%'";
		
	}

}
