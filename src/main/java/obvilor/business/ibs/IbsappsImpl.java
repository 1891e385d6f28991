/*
 * Manages application records and their generated user interface. Deleting an app removes its row,
 * its child menu rows, its authorization rows, its language rows and its entry in the server's app
 * map. Saving writes the row and then refreshes that map. Two helpers add standard menu options.
 * genui and gentreeui read the app's main table, columns, list settings and one-to-many child
 * tables, then fill templates into a Java window class, a list window and dialog page per child,
 * and a main page, in that order.
 */
package obvilor.business.ibs;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Textbox;

import obvilor.domain.ibs.Ibsapps;
import obvilor.domain.ibs.Ibslang;
import obvilor.domain.ibs.Ibsmenus;
import obvilor.domain.ibs.Ibsrelation;
import obvilor.domain.ibs.Ibstablecols;
import obvilor.domain.ibs.Ibstables;
import obvilor.domain.user.Ibsappauth;
import obvilor.system.IBOBaseImpl;
import obvilor.system.IBSServer;
import obvilor.system.ListInfo;
import obvilor.system.TableInfo;
import obvilor.system.util.Compile;
import obvilor.system.util.GenFromTemplate;
import obvilor.system.util.Util;
import obvilor.ui.ibs.GenTreeUIWindow;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Persistence goes through the inherited getBaseDao and super.save/super.delete. The in-memory app
 * registry is the map from IBSServer.getIBSServer().getIbsappsinfo(), keyed by the app code, which
 * save (through reload) and delete both change.
 */
public class IbsappsImpl extends IBOBaseImpl implements IbsappsSrv {

	/**
	 * One logger is shared by every instance; the generators log each file they write or skip
	 * here.
	 */
	private static Logger log = Logger.getLogger(IbsappsImpl.class);

	/**
	 * Doubles each single quote so that a value can sit inside a quoted literal in the hand-built
	 * query strings below. For example, O'Neil becomes O''Neil. Null stays null, and string
	 * concatenation then writes the four letters null into the query.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public void delete(Object obj) throws Exception {
		// Any object other than Ibsapps only triggers a message box, and nothing is deleted.
		if(!(obj instanceof Ibsapps))
		{
			Messagebox.show("\u8981\u5220\u9664\u7684\u5bf9\u8c61\u4f20\u9012\u4e0d\u6b63\u786e\uff01");
			return;
		}
		Ibsapps ibsapps=(Ibsapps) obj;
		
		// The base delete removes the app row itself. The steps that follow remove data found by
		// the same app code, so they need ibsapps as it was before deletion.
		super.delete(obj);
		
		//明细表
		deleteAllChild(obj, "ibsmenusTable");
		
		//授权信息
		List<Ibsappauth> authList=this.getBaseDao().findWithQuery(Ibsappauth.class, "app='"+escapeLiteral(ibsapps.getApp())+"'");
		// deleteBatch receives whatever the query found, which may be an empty list.
		this.getBaseDao().deleteBatch(authList);	
		
		//多语言
		List<Ibslang> langList=this.getBaseDao().findWithQuery(Ibslang.class, "langkey='APP."+escapeLiteral(ibsapps.getApp())+"' or langkey like 'MENUS."+escapeLiteral(ibsapps.getApp())+".%'");
		// Removes two kinds of language key: the exact key APP.<app>, and every key starting with
		// MENUS.<app>. For app HR this removes APP.HR and, for example, MENUS.HR.ADD. The
		// in-memory entry is dropped next, after all database work has run.
		this.getBaseDao().deleteBatch(langList);
		
		//从系统中删除
		IBSServer.getIBSServer().getIbsappsinfo().remove(ibsapps.getApp());
	}

	@Override
	public void saveAndMenu(Object obj) throws Exception {
		// Despite the name, nothing here saves the app. The method only inserts default menu rows
		// for it.
		Ibsapps ibsapps=(Ibsapps) obj;
		// Only apps whose type is exactly APP get menus; for other types the method does nothing.
		if(ibsapps.getApptype().equals("APP"))
		{
			//检查菜单明细
			List list=this.getBaseDao().findWithQuery(Ibsmenus.class, "moduleapp='"+escapeLiteral(ibsapps.getApp())+"' and elementtype='OPTION' and keyvalue in('ADD','SAVE','CLEAR','PREV','NEXT','DELETE')");
			// If even one of the six standard options already exists for this app, none are
			// inserted. A partly present set is therefore never filled in, and the user is asked
			// to add menus by hand.
			if(list.size()>0)
			{
				Messagebox.show("\u9ed8\u8ba4\u83dc\u5355\u5df2\u7ecf\u5b58\u5728\uff0c\u8bf7\u624b\u5de5\u6dfb\u52a0\u83dc\u5355\uff01");
				return;
			}
			
			//生成菜单
			Ibsmenus ibsmenus=new Ibsmenus();
			// Six rows follow, each built as a new object and saved on its own. ADD, SAVE, CLEAR,
			// PREV and NEXT go to APPTOOL at positions 1 to 5. All six share element type OPTION,
			// the same tab display text and visibility Y.
			ibsmenus.setKeyvalue("ADD");
			ibsmenus.setModuleapp(ibsapps.getApp());
			ibsmenus.setMenutype("APPTOOL");
			ibsmenus.setElementtype("OPTION");
			ibsmenus.setHeader("\u65b0\u5efa\u8bb0\u5f55");
			ibsmenus.setImage("menu_icon_add.gif");
			ibsmenus.setPosition(Long.valueOf(1));
			ibsmenus.setTabdisplay("\u4e3b\u754c\u9762");
			ibsmenus.setVisible("Y");
			this.getBaseDao().saveObject(ibsmenus);
			
			ibsmenus=new Ibsmenus();
			ibsmenus.setKeyvalue("SAVE");
			ibsmenus.setModuleapp(ibsapps.getApp());
			ibsmenus.setMenutype("APPTOOL");
			ibsmenus.setElementtype("OPTION");
			ibsmenus.setHeader("\u4fdd\u5b58\u8bb0\u5f55");
			ibsmenus.setImage("menu_icon_save.gif");
			ibsmenus.setPosition(Long.valueOf(2));
			ibsmenus.setTabdisplay("\u4e3b\u754c\u9762");
			ibsmenus.setVisible("Y");
			this.getBaseDao().saveObject(ibsmenus);	
				
			ibsmenus=new Ibsmenus();
			ibsmenus.setKeyvalue("CLEAR");
			ibsmenus.setModuleapp(ibsapps.getApp());
			ibsmenus.setMenutype("APPTOOL");
			ibsmenus.setElementtype("OPTION");
			ibsmenus.setHeader("\u5237\u65b0\u6570\u636e");
			ibsmenus.setImage("menu_icon_clear.gif");
			ibsmenus.setPosition(Long.valueOf(3));
			ibsmenus.setTabdisplay("\u4e3b\u754c\u9762");
			ibsmenus.setVisible("Y");
			this.getBaseDao().saveObject(ibsmenus);
						
			ibsmenus=new Ibsmenus();
			ibsmenus.setKeyvalue("PREV");
			ibsmenus.setModuleapp(ibsapps.getApp());
			ibsmenus.setMenutype("APPTOOL");
			ibsmenus.setElementtype("OPTION");
			ibsmenus.setHeader("\u4e0a\u4e00\u6761");
			ibsmenus.setImage("menu_icon_previous.gif");
			ibsmenus.setPosition(Long.valueOf(4));
			ibsmenus.setTabdisplay("\u4e3b\u754c\u9762");
			ibsmenus.setVisible("Y");
			this.getBaseDao().saveObject(ibsmenus);	
				
			ibsmenus=new Ibsmenus();
			ibsmenus.setKeyvalue("NEXT");
			ibsmenus.setModuleapp(ibsapps.getApp());
			ibsmenus.setMenutype("APPTOOL");
			ibsmenus.setElementtype("OPTION");
			ibsmenus.setHeader("\u4e0b\u4e00\u6761");
			ibsmenus.setImage("menu_icon_next.gif");
			ibsmenus.setPosition(Long.valueOf(5));
			ibsmenus.setTabdisplay("\u4e3b\u754c\u9762");
			ibsmenus.setVisible("Y");
			this.getBaseDao().saveObject(ibsmenus);
				
			ibsmenus=new Ibsmenus();
			ibsmenus.setKeyvalue("DELETE");
			ibsmenus.setModuleapp(ibsapps.getApp());
			// DELETE differs from the other five: it goes to APPMENU rather than APPTOOL, at
			// position 10.
			ibsmenus.setMenutype("APPMENU");
			ibsmenus.setElementtype("OPTION");
			ibsmenus.setHeader("\u5220\u9664\u8bb0\u5f55");
			ibsmenus.setImage("menu_icon_delete.gif");
			ibsmenus.setPosition(Long.valueOf(10));
			ibsmenus.setTabdisplay("\u4e3b\u754c\u9762");
			ibsmenus.setVisible("Y");
			this.getBaseDao().saveObject(ibsmenus);					
		}
	}
	
	@Override
	public void addWFMenu(Object o) throws Exception {
		// The cast throws ClassCastException for anything other than Ibsapps. Like saveAndMenu,
		// this only inserts menu rows and applies only to apps of type APP.
		Ibsapps ibsapps=(Ibsapps) o;
		if(ibsapps.getApptype().equals("APP"))
		{
			//检查菜单明细
			List list=this.getBaseDao().findWithQuery(Ibsmenus.class, "moduleapp='"+escapeLiteral(ibsapps.getApp())+"' and elementtype='OPTION' and keyvalue='WORKFLOW'");
			// Each of the two workflow options is checked and added on its own. If WORKFLOW
			// already exists, VIEWWFINFO is still added when absent, and a second call adds
			// nothing.
			if(list.size()<=0)
			{
				//生成菜单
				Ibsmenus ibsmenus=new Ibsmenus();
				ibsmenus.setKeyvalue("WORKFLOW");
				ibsmenus.setModuleapp(ibsapps.getApp());
				ibsmenus.setMenutype("APPTOOL");
				ibsmenus.setElementtype("OPTION");
				ibsmenus.setHeader("\u53d1\u9001\u5de5\u4f5c\u6d41");
				ibsmenus.setImage("menus_icon_startwf.gif");
				// Position 6 puts the workflow tool right after NEXT at 5 in the APPTOOL bar built
				// by saveAndMenu.
				ibsmenus.setPosition(Long.valueOf(6));
				ibsmenus.setTabdisplay("\u4e3b\u754c\u9762");
				ibsmenus.setVisible("Y");
				this.getBaseDao().saveObject(ibsmenus);
			}			
				
			list=this.getBaseDao().findWithQuery(Ibsmenus.class, "moduleapp='"+escapeLiteral(ibsapps.getApp())+"' and elementtype='OPTION' and keyvalue='VIEWWFINFO'");
			if(list.size()<=0)
			{
				//生成菜单
				Ibsmenus ibsmenus=new Ibsmenus();
				ibsmenus.setKeyvalue("VIEWWFINFO");
				ibsmenus.setModuleapp(ibsapps.getApp());
				// The view option goes to APPMENU at position 1 and, unlike the other options,
				// gets no image.
				ibsmenus.setMenutype("APPMENU");
				ibsmenus.setElementtype("OPTION");
				ibsmenus.setHeader("\u67e5\u770b\u5de5\u4f5c\u6d41\u4fe1\u606f");
				ibsmenus.setPosition(Long.valueOf(1));
				ibsmenus.setTabdisplay("\u4e3b\u754c\u9762");
				ibsmenus.setVisible("Y");
				this.getBaseDao().saveObject(ibsmenus);
			}				
		}
	}	

	@Override
	public void save(Object obj) throws Exception {
		// reload runs only if the base save returns normally, so the server's app map is updated
		// with the same object just persisted.
		super.save(obj);
		reload(obj);
	}



	@Override
	public void genui(Object obj) throws Exception {
		// Generates a form-style UI. The order matters: the main window class first, then each
		// child's list window class and dialog page, and the main page last, because the main page
		// template needs the child entries collected on the way.
		Ibsapps ibsapps=(Ibsapps) obj;
		
		//获得表名
		String tablename=ibsapps.getMaintbname().toUpperCase();
		// Keeps the table name's original case apart from the first letter; it is passed to the
		// templates as ftablename. The upper-cased name is the one used for table lookup and
		// queries.
		String maintbnameFirstCap=Util.toFirstUpcase(ibsapps.getMaintbname());
		//获得表名信息
		TableInfo tableinfo=IBSServer.getIBSServer().getTableInfo(tablename);
		
		//获得LIST信息,用于给字段选择List
		HashMap listinfo=IBSServer.getIBSServer().getIbslistinfo();

		//分解页面属性
		String page=ibsapps.getPage();//    /samples/hr/hr.xul
		//获得模块路径
		String module=page.substring(page.indexOf("/")+1, page.lastIndexOf("/")); //samples/hr
		// The page must look like /module/.../name.xul. For example, /samples/hr/hr.xul gives
		// module samples/hr, package obvilor.ui.samples.hr and page name hr. An empty module stops
		// here, before any file is written.
		if(Util.isNull(module))
		{
			// Shows the format hint and stops before any directory or file is created.
			Messagebox.show("\u5fc5\u987b\u6307\u5b9a\u9875\u9762\u6240\u5728\u7684\u6a21\u5757\u540d\uff0c\u9875\u9762\u5730\u5740\u683c\u5f0f\uff1a/\u6a21\u5757\u540d/\u5b50\u6a21\u5757/\u9875\u9762\u6587\u4ef6.xul\uff01");
			return ;
		}	
		// Only the module part is lower-cased, so /Samples/HR/hr.xul gives package
		// obvilor.ui.samples.hr. The page name keeps the case it has in the page path.
		module=module.toLowerCase(); //转换小写
		// 获得包名
		String uiPackageName="obvilor.ui."+module.replace('/', '.');
		//获得窗口类路径
		String pageName=page.substring(page.lastIndexOf("/")+1, page.lastIndexOf(".xul")); //hr
		// The main window class name is the page name with Window appended, as HrWindow for
		// hr.xul. gentreeui appends TreeWindow instead, so both classes can live in the same
		// package.
		String uiClassName=Util.toFirstOnlyUpcase(pageName)+"Window"; //HrWindow
		
		String uiClassPackageClassName=uiPackageName+"."+uiClassName;//obvilor.ui.samples.hr.HrWindow
		String uiClassClassFile=uiClassPackageClassName.replace('.', '/');//生成类路径 obvilor/ui/samples/hr/HrWindow
		//填写对象所用类
		String mainObjectClass=tableinfo.getIbstables().getClassname();	
		
		//获得类路径根目录
		String alsJavaHLPath = this.getClass().getClassLoader().getResource("").getPath();
		//获得代码路径 
		String srcPath=null;
		String pagepath=null;
		// The optional srcpath.properties file is read from the classpath root. Its key srcpath
		// selects a source tree for Java files, and its key pagepath selects a directory for
		// pages.
		Properties props=new Properties();
		InputStream in = ibsapps.getClass().getResourceAsStream("/srcpath.properties");		
		try 
		{
			props.load(in);
			srcPath=props.getProperty("srcpath");
			pagepath=props.getProperty("pagepath");
		} catch (IOException e) {
			// If loading fails, the trace is printed and both keys stay null. Generation then
			// falls back to the classpath root for Java files and the web root for pages.
			e.printStackTrace();
		} finally {
			in.close();
		}
		//如果设置了路径，则按照设置执行
		if(srcPath==null||srcPath.trim().length()==0)
			srcPath=null;
		else
			srcPath=srcPath.trim()+"/";
		// A blank value counts as unset. A value that is set is trimmed and gets a trailing slash
		// so it can be joined to the relative paths below. For example, /work/src plus
		// obvilor/ui/samples/hr/HrWindow gives /work/src/obvilor/ui/samples/hr/HrWindow.java.
		if(pagepath==null||pagepath.trim().length()==0)
			pagepath=null;
		else
			pagepath=pagepath.trim()+"/";
		
		//计算最终SRC文件位置		
		String lastjavafile=null;//最终文件							
		// With a source tree, the Java file lands there, to be built later. Without one, it lands
		// under the running classpath root and is compiled in place below.
		if(srcPath!=null)
		{
			lastjavafile=srcPath+uiClassClassFile+".java"; 
			//创建生成空间
			Util.createPath(srcPath+uiPackageName.replace('.', '/'));
		}
		else
		{
			//创建生成空间
			Util.createPath(alsJavaHLPath+uiPackageName.replace('.', '/'));
			lastjavafile=alsJavaHLPath+uiClassClassFile+".java";
		}
		
		//用于模版
		Map uiclassAttrs=new HashMap();
		// Template names are plain file names. Their location is left to GenFromTemplate.
		String templatefile="mainWindow.ftl";  
		uiclassAttrs.put("uipackage", uiPackageName);//界面窗口类包名：如 obvilor.ui.samples.basic       
		uiclassAttrs.put("uiclassname", uiClassName);//界面窗口类名：如 testWindow   
		uiclassAttrs.put("ftablename", maintbnameFirstCap);//主数据对象名称：如Ibsapps
		uiclassAttrs.put("mainObjectClass",mainObjectClass);//主数据对象类如：obvilor.domain.ibs.Ibsapps
		   					
		//生成主窗口类			   					
		GenFromTemplate genbid = new GenFromTemplate();
		// In source-tree mode an existing class file is never overwritten, so hand edits survive
		// repeated generation. In classpath mode the file is rewritten and recompiled on every
		// call.
		if(srcPath!=null)
		{
			File f=new File(lastjavafile);
			if(f.exists())
				log.info("\u6ca1\u6709\u751f\u6210\uff01\u754c\u9762\u4e3b\u7a97\u53e3\u7c7b\u5df2\u7ecf\u5b58\u5728\uff1a"+lastjavafile+"");		
			else
			{		
				genbid.buildFile( uiclassAttrs, lastjavafile,templatefile,"GBK"); //生成文件
				log.info("\u754c\u9762\u4e3b\u7a97\u53e3\u7c7b\u5df2\u7ecf\u751f\u6210\uff1a"+lastjavafile+"");
			}
		}
		else
		{
			genbid.buildFile( uiclassAttrs, lastjavafile,templatefile,"GBK"); //生成文件
			// javac gets the classpath root as classpath, output directory and source path, and
			// ../lib beside it as extension directory. The new class file therefore sits next to
			// the running classes.
			Compile.compileCode(new String[]{"javac", "-classpath", alsJavaHLPath,
					"-d", alsJavaHLPath, "-sourcepath", alsJavaHLPath, "-extdirs", alsJavaHLPath+"../lib", lastjavafile}, new String[]{""}, true);  
			log.info("\u754c\u9762\u4e3b\u7a97\u53e3\u7c7b\u5df2\u7ecf\u751f\u6210\uff1a"+lastjavafile+"");		
		}	
		
		//生成有web环境，给出网站根目录下web路径
		String jf=IBSServer.getIBSServer().getServletContext().getRealPath("");
			
		//计算主页面
		String webFilePath=page.substring(0,page.lastIndexOf("/"));
		//创建页面目录
		if(pagepath==null)
			Util.createPath(jf+webFilePath);
		else
			Util.createPath(pagepath+webFilePath);
				
		//用于模版
		Map map=new HashMap();
		// This map is the data model for the main page template. Column entries go under props and
		// child entries under childs.
		map.put("appname", ibsapps.getApp());	
		map.put("appdesc", ibsapps.getDescription());	
		map.put("mainWndClass", uiClassPackageClassName );
		map.put("tablename", tablename); 	
		// Workflow support is always passed as the text false from this generator.
		map.put("wfenable", "false");
			
		//字段部分		
		Iterator cit=tableinfo.getColumnsInfo().values().iterator();
		// Each column becomes a map with colname, title, dbtype, listtype and listname, in the
		// iteration order of the table's column map.
		List cols=new ArrayList();
		while(cit.hasNext())
		{
			Ibstablecols col=(Ibstablecols) cit.next();
			Map colattr=new HashMap();
			colattr.put("colname", col.getColname());
			colattr.put("title", col.getTitle());
			colattr.put("dbtype", col.getDbtype());//数据库字段类型：例如：VARCHAR2
			// The default listname is the four-letter text null, not a Java null, so the template
			// always receives a string.
			colattr.put("listtype", "textbox");  //默认是文本框
			colattr.put("listname", "null");   //默认是为空						
			if(Util.isNotNull(col.getListname()))//如果不为空，则进行LIST查找处理
			{
				// A list name that is not in the server's list registry leaves the column as a
				// plain textbox. A known list turns it into a bandbox when its type is LISTTABLE,
				// and into a combobox for any other type, including a null type.
				ListInfo linfo=(ListInfo) listinfo.get(col.getListname());
				if(linfo!=null)  //如果找到ListInfo，则生成bandbox或combobox
				{
					String ltype=linfo.getIbslist().getListtype();
					if(ltype!=null&&ltype.equals("LISTTABLE"))
						colattr.put("listtype", "bandbox");
					else
						colattr.put("listtype", "combobox");
					colattr.put("listname", col.getListname());
				}
			}		
			cols.add(colattr);
		}
		map.put("props", cols);   
		
		
		// 子表部分		
		List relations=this.getBaseDao().findWithQuery(Ibsrelation.class, "parent='"+escapeLiteral(tablename)+"' and reltype='\u4e00\u5bf9\u591a'");
		List childrels=new ArrayList();
		for(int i=0;i<relations.size();i++)
		{
			Ibsrelation rel=(Ibsrelation) relations.get(i);
			
			Map relation=new HashMap();
			relation.put("tablename", rel.getChild());			
			List childtables=this.getBaseDao().findWithQuery(Ibstables.class, "tablename='"+escapeLiteral(rel.getChild())+"'");
			// A relation whose child has no Ibstables row is skipped entirely: no list window, no
			// dialog, and no entry in childs. If several rows match, only the first is used.
			if(childtables.size()>0)
			{				
				Ibstables childtable=(Ibstables) childtables.get(0);
				
				relation.put("description", childtable.getDescription());
				relation.put("relname", rel.getRelname());
								
				// The child's column info is looked up by the table name as stored in its
				// Ibstables row, without the upper-casing applied to the main table.
				cit=IBSServer.getIBSServer().getTableInfo(childtable.getTablename()).getColumnsInfo().values().iterator();
				List childs=new ArrayList();
				while(cit.hasNext())
				{
					Ibstablecols col=(Ibstablecols) cit.next();
					Map colattr=new HashMap();
					colattr.put("colname", col.getColname());				
					colattr.put("title", col.getTitle());
					colattr.put("dbtype", col.getDbtype());//数据库字段类型：例如：VARCHAR2
					colattr.put("listtype", "textbox");  //默认是文本框
					colattr.put("listname", "null");   //默认是为空
					
					if(Util.isNotNull(col.getListname()))//如果不为空，则进行LIST查找处理
					{
						ListInfo linfo=(ListInfo) listinfo.get(col.getListname());
						if(linfo!=null)  //如果找到ListInfo，则生成bandbox或combobox
						{
							String ltype=linfo.getIbslist().getListtype();
							if(ltype!=null&&ltype.equals("LISTTABLE"))
								colattr.put("listtype", "bandbox");
							else
								colattr.put("listtype", "combobox");
							colattr.put("listname", col.getListname());
						}
					}
					childs.add(colattr);
				}								
				relation.put("props", childs);
				
				//1.生成Listwindow Java类
				//1.0 初始化参数
				genbid = new GenFromTemplate();
				String childMaintbname=Util.toFirstUpcase(childtable.getTablename()); //供生成Listwindow类使用
				// The list window name joins the page name and the relation name, for example
				// Hr_EmpList for page hr and relation emp. It shares the main window's package.
				String listwindowName=Util.toFirstOnlyUpcase(pageName)+"_"+Util.toFirstOnlyUpcase(rel.getRelname())+"List";  
	            Map listAttrs=new HashMap();
	            templatefile="listWindow.ftl";
	            listAttrs.put("uipackage", uiPackageName);
	            listAttrs.put("ftablename", maintbnameFirstCap);
	            listAttrs.put("mainObjectClass",mainObjectClass);
	            listAttrs.put("fchildtablename", childMaintbname);
	            listAttrs.put("childObjectClass", childtable.getClassname());	
	            listAttrs.put("listWindowName", listwindowName);
				//1.1 生成文件
				if(srcPath!=null)
				{
					// The existence check uses the same path that buildFile writes, so an existing
					// list window in the source tree is kept as is.
					String fname=srcPath+uiPackageName.replace(".", "/")+File.separator+listwindowName+".java";
					File f=new File(fname);
					if(f.exists())	
						log.info("\u6ca1\u6709\u751f\u6210\uff01listwindow\u7a97\u53e3\u7c7b\u5df2\u7ecf\u5b58\u5728\uff1a"+fname+"");						
					else
					{
						genbid.buildFile(listAttrs, fname,templatefile,"GBK"); //生成文件	
						log.info("\u751f\u6210listwindow\u7a97\u53e3\u7c7b\uff1a"+fname+"");
					}
				}
				else
				{
					String fname=alsJavaHLPath+uiPackageName.replace(".", "/")+File.separator+listwindowName+".java";
					genbid.buildFile(listAttrs,fname ,templatefile,"GBK"); //生成文件	
					Compile.compileCode(new String[]{"javac", "-classpath", alsJavaHLPath,
							"-d", alsJavaHLPath, "-sourcepath", alsJavaHLPath, "-extdirs", alsJavaHLPath+"../lib", fname}, new String[]{""}, true);  
					log.info("\u751f\u6210listwindow\u7a97\u53e3\u7c7b\uff1a"+fname+"");
				}	
				
				String path=page.substring(0,page.lastIndexOf("/")+1);
				// The dialog page sits in the main page's directory and is named page_relname.xul,
				// for example /samples/hr/hr_emp.xul. Here the relation name keeps its stored
				// case.
				String webfile=path+pageName+"_"+rel.getRelname()+".xul";
				String templatefile1="dialogxul.ftl";
				//2.生成编辑窗口页面文件
				if(pagepath!=null)
				{
					File f=new File(pagepath+webfile);
					if(f.exists())	
						log.info("\u6ca1\u6709\u751f\u6210\uff01\u5b50\u8868\u7684\u7f16\u8f91\u7a97\u53e3\u9875\u9762\u6587\u4ef6\u5df2\u7ecf\u5b58\u5728\uff1a"+pagepath+webfile+"");
					else
					{
						// Page files are built with the three-argument buildFile, without the GBK
						// encoding passed for the Java files.
						genbid.buildFile(relation, pagepath+webfile ,templatefile1); //生成文件	
						log.info("\u751f\u6210\u5b50\u8868\u7684\u7f16\u8f91\u7a97\u53e3\u9875\u9762\u6587\u4ef6\uff1a"+pagepath+webfile+"");
					}
				}	
				else
				{
					genbid.buildFile(relation, jf+webfile ,templatefile1); //生成文件
					log.info("\u751f\u6210\u5b50\u8868\u7684\u7f16\u8f91\u7a97\u53e3\u9875\u9762\u6587\u4ef6\uff1a"+jf+webfile+"");
				}				
				// These two keys are added after the dialog was built from this same map, so the
				// dialog template never sees them. Only the main page template gets them, through
				// childs.
				relation.put("dialog", webfile);
				relation.put("listwindow", uiPackageName+"."+listwindowName);
				childrels.add(relation);
			}			
		}
		// childs holds only the relations that passed the Ibstables check above, in query order.
		map.put("childs", childrels);
		
		//3、最后生成主页
		templatefile="xul.ftl";		
		// With a page directory set, an existing main page is kept. Under the web root it is
		// overwritten on every call.
		if(pagepath!=null)
		{
			File f=new File(pagepath+page);
			if(f.exists())	
				log.info("\u6ca1\u6709\u751f\u6210\uff01\u4e3b\u754c\u9762\u6587\u4ef6\u5df2\u7ecf\u5b58\u5728\uff1a"+pagepath+page+"");	
			else
			{
				genbid.buildFile( map, pagepath+page,templatefile); //生成文件	
				log.info("\u751f\u6210\u4e3b\u754c\u9762\u6587\u4ef6\uff1a"+pagepath+page+"");
			}			
		}
		else
		{		
			genbid.buildFile( map, jf+page,templatefile); //生成文件	
			log.info("\u751f\u6210\u4e3b\u754c\u9762\u6587\u4ef6\uff1a"+jf+page+"");
		}
		
		// The closing message is shown even when every file was skipped because it already
		// existed.
		Messagebox.show("\u751f\u6210\u4e3b\u754c\u9762\u7ed3\u675f\uff0c\u8bf7\u67e5\u770b\u540e\u53f0\u751f\u6210\u8def\u5f84\uff1a"+page+"");
		
	}


	@Override
	public void gentreeui(Object obj) throws Exception {
		//生成树形界面
		//1、取得生成参数
		GenTreeUIWindow win=(GenTreeUIWindow) Executions.createComponents("/ibs/ibsappsgentreeui.xul", null, new HashMap());
		// The parameters are read only once the modal dialog returns and isTogen is true;
		// otherwise the method generates nothing and shows no message.
		win.doModal();
		if(win.isTogen())
		{
			// Each tree setting is read by component id from the dialog and later passed to the
			// page template unchanged.
			String topwhere    =((Textbox) win.getFellow("topwhere")).getValue();		
			String expwhere    =((Textbox) win.getFellow("expwhere")).getValue();
			String parentvalue =((Textbox) win.getFellow("parentvalue")).getValue();
			String label       =((Textbox) win.getFellow("label")).getValue();
			String parentimg   =((Textbox) win.getFellow("parentimg")).getValue();
			String childimg    =((Textbox) win.getFellow("childimg")).getValue();
			boolean opensubdata=((Checkbox) win.getFellow("openchild")).isChecked();
			
			// From here on the steps mirror genui, with three differences: the main window class
			// gets the TreeWindow suffix and the tmainWindow.ftl template, the tree settings are
			// added to the page model, and the main page uses treemainxul.ftl.
			Ibsapps ibsapps=(Ibsapps) obj;
			
			//获得表名
			String tablename=ibsapps.getMaintbname().toUpperCase();
			String maintbnameFirstCap=Util.toFirstUpcase(ibsapps.getMaintbname());
			//获得表名信息
			TableInfo tableinfo=IBSServer.getIBSServer().getTableInfo(tablename);
			
			//获得LIST信息,用于给字段选择List
			HashMap listinfo=IBSServer.getIBSServer().getIbslistinfo();
			//分解页面属性
			String page=ibsapps.getPage();//    /samples/hr/hr.xul
			//获得模块路径
			String module=page.substring(page.indexOf("/")+1, page.lastIndexOf("/")); //samples/hr
			if(Util.isNull(module))
			{
				Messagebox.show("\u5fc5\u987b\u6307\u5b9a\u9875\u9762\u6240\u5728\u7684\u6a21\u5757\u540d\uff0c\u9875\u9762\u5730\u5740\u683c\u5f0f\uff1a/\u6a21\u5757\u540d/\u5b50\u6a21\u5757/\u9875\u9762\u6587\u4ef6.xul\uff01");
				return ;
			}	
			module=module.toLowerCase(); //转换小写
			// 获得包名
			String uiPackageName="obvilor.ui."+module.replace('/', '.');
			//获得窗口类路径
			String pageName=page.substring(page.lastIndexOf("/")+1, page.lastIndexOf(".xul")); //hr
			// The suffix keeps this class apart from genui's HrWindow. The list window and dialog
			// names below match genui's, so for the same page they are either kept or rewritten,
			// following the same path rules.
			String uiClassName=Util.toFirstOnlyUpcase(pageName)+"TreeWindow"; //HrTreeWindow
			
			String uiClassPackageClassName=uiPackageName+"."+uiClassName;//obvilor.ui.samples.hr.HrTreeWindow
			String uiClassClassFile=uiClassPackageClassName.replace('.', '/');//生成类路径 obvilor/ui/samples/hr/HrTreeWindow
			//填写对象所用类
			String mainObjectClass=tableinfo.getIbstables().getClassname();	
			
			//获得类路径根目录
			String alsJavaHLPath = this.getClass().getClassLoader().getResource("").getPath();
			//获得代码路径 
			String srcPath=null;
			String pagepath=null;
			Properties props=new Properties();
			InputStream in = ibsapps.getClass().getResourceAsStream("/srcpath.properties");		
			// Reads the same two optional path settings as genui, with the same fallback when
			// loading fails or a value is blank.
			try 
			{
				props.load(in);
				srcPath=props.getProperty("srcpath");
				pagepath=props.getProperty("pagepath");
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				in.close();
			}
			//如果设置了路径，则按照设置执行
			if(srcPath==null||srcPath.trim().length()==0)
				srcPath=null;
			else
				srcPath=srcPath.trim()+"/";
			if(pagepath==null||pagepath.trim().length()==0)
				pagepath=null;
			else
				pagepath=pagepath.trim()+"/";
			
			//计算最终SRC文件位置		
			String lastjavafile=null;//最终文件							
			if(srcPath!=null)
			{
				lastjavafile=srcPath+uiClassClassFile+".java"; 
				//创建生成空间
				Util.createPath(srcPath+uiPackageName.replace('.', '/'));
			}
			else
			{
				//创建生成空间
				Util.createPath(alsJavaHLPath+uiPackageName.replace('.', '/'));
				lastjavafile=alsJavaHLPath+uiClassClassFile+".java";
			}
			
			//用于模版
			Map uiclassAttrs=new HashMap();
			String templatefile="tmainWindow.ftl";  
			uiclassAttrs.put("uipackage", uiPackageName);//界面窗口类包名：如 obvilor.ui.samples.basic       
			uiclassAttrs.put("uiclassname", uiClassName);//界面窗口类名：如 testWindow   
			uiclassAttrs.put("ftablename", maintbnameFirstCap);//主数据对象名称：如Ibsapps
			uiclassAttrs.put("mainObjectClass",mainObjectClass);//主数据对象类如：obvilor.domain.ibs.Ibsapps
			   					
			//生成主窗口类			   					
			GenFromTemplate genbid = new GenFromTemplate();
			// In source-tree mode an existing tree window class is kept. In classpath mode it is
			// rewritten and compiled in place with the same javac arguments as in genui.
			if(srcPath!=null)
			{
				File f=new File(lastjavafile);
				if(f.exists())
					log.info("\u6ca1\u6709\u751f\u6210\uff01\u754c\u9762\u4e3b\u7a97\u53e3\u7c7b\u5df2\u7ecf\u5b58\u5728\uff1a"+lastjavafile+"");		
				else
				{		
					genbid.buildFile( uiclassAttrs, lastjavafile,templatefile,"GBK"); //生成文件
					log.info("\u754c\u9762\u4e3b\u7a97\u53e3\u7c7b\u5df2\u7ecf\u751f\u6210\uff1a"+lastjavafile+"");
				}
			}
			else
			{
				genbid.buildFile( uiclassAttrs, lastjavafile,templatefile,"GBK"); //生成文件
				Compile.compileCode(new String[]{"javac", "-classpath", alsJavaHLPath,
						"-d", alsJavaHLPath, "-sourcepath", alsJavaHLPath, "-extdirs", alsJavaHLPath+"../lib", lastjavafile}, new String[]{""}, true);  
				log.info("\u754c\u9762\u4e3b\u7a97\u53e3\u7c7b\u5df2\u7ecf\u751f\u6210\uff1a"+lastjavafile+"");				
			}	
			
			//生成有web环境，给出网站根目录下web路径
			String jf=IBSServer.getIBSServer().getServletContext().getRealPath("");
				
			//计算主页面
			String webFilePath=page.substring(0,page.lastIndexOf("/"));
			//创建页面目录
			if(pagepath==null)
				Util.createPath(jf+webFilePath);
			else
				Util.createPath(pagepath+webFilePath);
					
			//用于模版
			Map map=new HashMap();
			map.put("appname", ibsapps.getApp());	
			map.put("appdesc", ibsapps.getDescription());	
			map.put("mainWndClass", uiClassPackageClassName );
			map.put("tablename", tablename); 	
			map.put("wfenable", "false");
			//树相关的设置
			map.put("topwhere", topwhere);
			map.put("expwhere", expwhere);
			map.put("parentvalue", parentvalue);
			map.put("label", label);
			map.put("parentimg", parentimg);
			map.put("childimg", childimg);
			// The checkbox state goes into the model as the text true or false.
			map.put("openchild", ""+opensubdata);
				
			//字段部分		
			Iterator cit=tableinfo.getColumnsInfo().values().iterator();
			List cols=new ArrayList();
			while(cit.hasNext())
			{
				Ibstablecols col=(Ibstablecols) cit.next();
				Map colattr=new HashMap();
				colattr.put("colname", col.getColname());
				colattr.put("title", col.getTitle());
				colattr.put("dbtype", col.getDbtype());//数据库字段类型：例如：VARCHAR2
				colattr.put("listtype", "textbox");  //默认是文本框
				colattr.put("listname", "null");   //默认是为空						
				// Columns follow genui's rule: a textbox by default, a bandbox for a known
				// LISTTABLE list, and a combobox for any other known list.
				if(Util.isNotNull(col.getListname()))//如果不为空，则进行LIST查找处理
				{
					ListInfo linfo=(ListInfo) listinfo.get(col.getListname());
					if(linfo!=null)  //如果找到ListInfo，则生成bandbox或combobox
					{
						String ltype=linfo.getIbslist().getListtype();
						if(ltype!=null&&ltype.equals("LISTTABLE"))
							colattr.put("listtype", "bandbox");
						else
							colattr.put("listtype", "combobox");
						colattr.put("listname", col.getListname());
					}
				}		
				cols.add(colattr);
			}
			map.put("props", cols);   
			
			
			// 子表部分		
			List relations=this.getBaseDao().findWithQuery(Ibsrelation.class, "parent='"+escapeLiteral(tablename)+"' and reltype='\u4e00\u5bf9\u591a'");
			List childrels=new ArrayList();
			for(int i=0;i<relations.size();i++)
			{
				Ibsrelation rel=(Ibsrelation) relations.get(i);
				
				Map relation=new HashMap();
				relation.put("tablename", rel.getChild());			
				List childtables=this.getBaseDao().findWithQuery(Ibstables.class, "tablename='"+escapeLiteral(rel.getChild())+"'");
				// A relation is skipped if its child table has no Ibstables row.
				if(childtables.size()>0)
				{				
					Ibstables childtable=(Ibstables) childtables.get(0);
					
					relation.put("description", childtable.getDescription());
					relation.put("relname", rel.getRelname());
									
					cit=IBSServer.getIBSServer().getTableInfo(childtable.getTablename()).getColumnsInfo().values().iterator();
					List childs=new ArrayList();
					while(cit.hasNext())
					{
						Ibstablecols col=(Ibstablecols) cit.next();
						Map colattr=new HashMap();
						colattr.put("colname", col.getColname());				
						colattr.put("title", col.getTitle());
						colattr.put("dbtype", col.getDbtype());//数据库字段类型：例如：VARCHAR2
						colattr.put("listtype", "textbox");  //默认是文本框
						colattr.put("listname", "null");   //默认是为空
						
						if(Util.isNotNull(col.getListname()))//如果不为空，则进行LIST查找处理
						{
							ListInfo linfo=(ListInfo) listinfo.get(col.getListname());
							if(linfo!=null)  //如果找到ListInfo，则生成bandbox或combobox
							{
								String ltype=linfo.getIbslist().getListtype();
								if(ltype!=null&&ltype.equals("LISTTABLE"))
									colattr.put("listtype", "bandbox");
								else
									colattr.put("listtype", "combobox");
								colattr.put("listname", col.getListname());
							}
						}
						childs.add(colattr);
					}								
					relation.put("props", childs);
					
					//1.生成Listwindow Java类
					//1.0 初始化参数
					genbid = new GenFromTemplate();
					String childMaintbname=Util.toFirstUpcase(childtable.getTablename()); //供生成Listwindow类使用
					String listwindowName=Util.toFirstOnlyUpcase(pageName)+"_"+Util.toFirstOnlyUpcase(rel.getRelname())+"List";  
		            Map listAttrs=new HashMap();
		            templatefile="listWindow.ftl";
		            listAttrs.put("uipackage", uiPackageName);
		            listAttrs.put("ftablename", maintbnameFirstCap);
		            listAttrs.put("mainObjectClass",mainObjectClass);
		            listAttrs.put("fchildtablename", childMaintbname);
		            listAttrs.put("childObjectClass", childtable.getClassname());	
		            listAttrs.put("listWindowName", listwindowName);
					//1.1 生成文件
					if(srcPath!=null)
					{
						String fname=srcPath+uiPackageName.replace(".", "/")+File.separator+listwindowName+".java";
						File f=new File(fname);
						if(f.exists())	
							log.info("\u6ca1\u6709\u751f\u6210\uff01listwindow\u7a97\u53e3\u7c7b\u5df2\u7ecf\u5b58\u5728\uff1a"+fname+"");						
						else
						{
							genbid.buildFile(listAttrs, fname,templatefile,"GBK"); //生成文件	
							log.info("\u751f\u6210listwindow\u7a97\u53e3\u7c7b\uff1a"+fname+"");
						}
					}
					else
					{
						String fname=alsJavaHLPath+uiPackageName.replace(".", "/")+File.separator+listwindowName+".java";
						genbid.buildFile(listAttrs,fname ,templatefile,"GBK"); //生成文件	
						Compile.compileCode(new String[]{"javac", "-classpath", alsJavaHLPath,
								"-d", alsJavaHLPath, "-sourcepath", alsJavaHLPath, "-extdirs", alsJavaHLPath+"../lib", fname}, new String[]{""}, true);  
						log.info("\u751f\u6210listwindow\u7a97\u53e3\u7c7b\uff1a"+fname+"");
					}	
					
					// The dialog page path is built exactly as in genui, so it names the same
					// file.
					String path=page.substring(0,page.lastIndexOf("/")+1);
					String webfile=path+pageName+"_"+rel.getRelname()+".xul";
					String templatefile1="dialogxul.ftl";
					//2.生成编辑窗口页面文件
					if(pagepath!=null)
					{
						File f=new File(pagepath+webfile);
						if(f.exists())	
							log.info("\u6ca1\u6709\u751f\u6210\uff01\u5b50\u8868\u7684\u7f16\u8f91\u7a97\u53e3\u9875\u9762\u6587\u4ef6\u5df2\u7ecf\u5b58\u5728\uff1a"+pagepath+webfile+"");
						else
						{
							genbid.buildFile(relation, pagepath+webfile ,templatefile1); //生成文件	
							log.info("\u751f\u6210\u5b50\u8868\u7684\u7f16\u8f91\u7a97\u53e3\u9875\u9762\u6587\u4ef6\uff1a"+pagepath+webfile+"");
						}
					}	
					else
					{
						genbid.buildFile(relation, jf+webfile ,templatefile1); //生成文件
						log.info("\u751f\u6210\u5b50\u8868\u7684\u7f16\u8f91\u7a97\u53e3\u9875\u9762\u6587\u4ef6\uff1a"+jf+webfile+"");
					}				
					// As in genui, these keys reach only the main page template through childs,
					// not the dialog built above.
					relation.put("dialog", webfile);
					relation.put("listwindow", uiPackageName+"."+listwindowName);
					childrels.add(relation);
				}			
			}
			map.put("childs", childrels);
			
			//3、最后生成主页
			templatefile="treemainxul.ftl";		
			// The tree page goes to the same path as genui's main page. Under a page directory an
			// existing file is kept, and under the web root it is replaced.
			if(pagepath!=null)
			{
				File f=new File(pagepath+page);
				if(f.exists())	
					log.info("\u6ca1\u6709\u751f\u6210\uff01\u4e3b\u754c\u9762\u6587\u4ef6\u5df2\u7ecf\u5b58\u5728\uff1a"+pagepath+page+"");	
				else
				{
					genbid.buildFile( map, pagepath+page,templatefile); //生成文件	
					log.info("\u751f\u6210\u4e3b\u754c\u9762\u6587\u4ef6\uff1a"+pagepath+page+"");
				}			
			}
			else
			{		
				genbid.buildFile( map, jf+page,templatefile); //生成文件	
				log.info("\u751f\u6210\u4e3b\u754c\u9762\u6587\u4ef6\uff1a"+jf+page+"");
			}
			
			// As in genui, the message is shown whether or not any file was written.
			Messagebox.show("\u751f\u6210\u4e3b\u754c\u9762\u7ed3\u675f\uff0c\u8bf7\u67e5\u770b\u540e\u53f0\u751f\u6210\u8def\u5f84\uff1a"+page+"");
		}
	}

	
	@Override
	public void reload(Object obj) throws Exception
	{
		// Registers the app under its app code, replacing any earlier object with that code.
		// delete removes the entry by the same key.
		Ibsapps ibsapps=(Ibsapps) obj;
		log.info("\u91cd\u65b0\u52a0\u8f7d\u5e94\u7528\u7a0b\u5e8f");
		// The registry is cast to HashMap, so the object returned by getIbsappsinfo must be a
		// HashMap or this cast throws ClassCastException.
		HashMap maps=(HashMap) IBSServer.getIBSServer().getIbsappsinfo();	
		maps.put(ibsapps.getApp(), ibsapps);
	}

}
