/*
 * Report management window: addNew starts a blank Ibsreport, pubreport uploads a .cpt file and
 * writes it under WEB-INF/reportlets at the report's configured path, and getReportSqlWhereParm
 * turns a map of column values into an SQL where clause. pubreport works on the saved main object,
 * so it refuses to run from the list tab or while changes are unsaved.
 */
package obvilor.ui.ibs;

import org.zkoss.util.media.Media;
import org.zkoss.zul.Fileupload;
import org.zkoss.zul.Messagebox;

import obvilor.domain.ibs.Ibsreport;
import obvilor.system.IBSServer;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.MainWindow;
import obvilor.system.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

@SuppressWarnings({ "deprecation", "unused" })
public class IbsreportWindow extends MainWindow implements InfWindow {

    public IbsreportWindow() {
        super();
    }

    public boolean addNew() throws Exception {
        this.mainObject = new Ibsreport();
        return true;
    }
    
    public void pubreport() throws Exception{
    	if(this.selectedTabid.equals("list")){
    		Messagebox.show("请选择一条主记录并且切换到主屏幕，然后再点击该菜单！");
    		return;
    	}
    	if(this.getObjStatus() == MODIFIED || this.getObjStatus() == ADDED){
    		Messagebox.show("执行菜单操作之前，请先保存数据！");
    		return;
    	}
    	
    	Ibsreport obj = (Ibsreport)this.getMainObject();
    	
    	String rptpath = obj.getRptpath();
    	if(rptpath == null || !rptpath.startsWith("/") || !rptpath.toLowerCase().endsWith(".cpt")){
    		Messagebox.show("报表管理中的报表路径必须以“/”开头，以.cpt为文件后缀名结束，如/sample/reportSample.cpt。");
    		return;
    	}
    	
    	String webReportServer = IBSServer.getIBSServer().getWebReportServer();
    	if(webReportServer.startsWith("http://")){
    		Messagebox.show("目前服务器配置为使用外部报表服务器，不能自动发布报表，只能通过手工发布！");
    		return;
    	}
    	
    	Media media = Fileupload.get();
    	if(media == null) return;
    	
    	// Canonical paths resolve any .. segments, so a path such as /../x.cpt lands outside
    	// baseDir and is refused before any directory is created or any file is written.
    	String webRoot = getDesktop().getWebApp().getRealPath("WEB-INF/reportlets");
    	
    	File baseDir = new File(webRoot).getCanonicalFile();
    	File target = new File(webRoot + rptpath).getCanonicalFile();
    	if(!target.getPath().startsWith(baseDir.getPath() + File.separator)){
    		Messagebox.show("报表路径必须位于报表目录之内，如/sample/reportSample.cpt。");
    		return;
    	}
    	
    	// Creates the parent directories first; for /sample/reportSample.cpt this is webRoot +
    	// /sample.
    	String path = webRoot + rptpath.substring(0, rptpath.lastIndexOf("/"));
    	Util.createPath(path);
    	
    	path = webRoot + rptpath;
    	
    	File file = new File(path);
    	FileOutputStream fos = new FileOutputStream(file);
    	try {
    		fos.write(media.getByteData());
    	} finally {
    		fos.close();
    	}
    	Messagebox.show("报表已经成功发布到系统中！");
    }
    
    
    // Only entries with a non-empty value become clauses, joined by and in the map's iteration
    // order; {dept="A'B"} gives where dept='A''B', and a map with no usable entries gives null
    // instead of a bare where.
    public String getReportSqlWhereParm(String ref, 
            String parms, 
            HashMap<String, String> map){
    	String retValue = null;
    	for(String key:map.keySet()){
    		String value = map.get(key);
    		if(value != null && value.length()>0){
    			// single quotes are doubled so the value stays inside the SQL literal
    			String escaped = value.replace("'", "''");
    			if(retValue == null){
    				retValue = key + "='" + escaped + "'";
    			}else{
    				retValue += " and " + key + "='" + escaped + "'";
    			}
    		}
    	}
    	
    	if(retValue == null) return null;
    	return "where " + retValue;
    	
    }


}
