/*
 * Servlet context listener that, once Spring is up, builds a static singleton holding the Spring
 * and servlet contexts and the database product name. It also holds in-memory caches of global
 * parameters, table configurations, applications, value lists and field signatures read from the
 * database. start publishes the new instance before loading, because IBOSrvUtil and the DAO read
 * it during loading. Each Ibstables row is applied through IbstablesImpl.reConfig, and a row that
 * fails is logged and skipped rather than stopping startup. Other code reads the caches through
 * getters that return the live maps.
 */
package obvilor.system;

import obvilor.business.ibs.IbstablesImpl;
import obvilor.business.ibs.SchedultaskImpl;
import obvilor.domain.ibs.Ibsapps;
import obvilor.domain.ibs.Ibsfldsig;
import obvilor.domain.ibs.Ibsglobal;
import obvilor.domain.ibs.Ibslist;
import obvilor.domain.ibs.Ibslisttable;
import obvilor.domain.ibs.Ibstables;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 系统服务器：保存Servlet和Spring上下文及启动时从数据库加载的缓存。
 * 作为监听器放在web.xml中Spring的ContextLoaderListener之后；测试中用start(context, null)启动。
 */
public class IBSServer implements ServletContextListener {

	private static Logger log = Logger.getLogger(IBSServer.class);
	/**
	 * Null until the first start call; each later start replaces it.
	 */
	private static IBSServer server;

	private ServletContext servletContext;
	private ApplicationContext springContext;
	private String databaseProductName;
	/**
	 * Table name to TableInfo; this class never adds entries itself, they arrive through the map
	 * returned by getIbstablesinfo.
	 */
	private Map<String, TableInfo> ibstablesinfo = new HashMap<String, TableInfo>();
	private HashMap<String, Ibsapps> ibsappsinfo = new HashMap<String, Ibsapps>();
	private HashMap<String, ListInfo> ibslistinfo = new HashMap<String, ListInfo>();
	private Map<String, RelationInfo> ibsrelationinfo = new HashMap<String, RelationInfo>();
	/**
	 * Keyed by ibsvar; loading a parameter with the same ibsvar replaces the earlier one.
	 */
	private Map<String, Ibsglobal> ibsglobalinfo = new HashMap<String, Ibsglobal>();
	/**
	 * Keyed by fldsig.
	 */
	private Map<String, Ibsfldsig> ibsfldsiginfo = new HashMap<String, Ibsfldsig>();
	private HashMap onlineSessions = new HashMap();

	public static IBSServer getIBSServer() {
		return server;
	}

	public void contextInitialized(ServletContextEvent event) {
		ServletContext sc = event.getServletContext();
		try {
			// getRequiredWebApplicationContext throws when no root web application context exists
			// yet.
			start(WebApplicationContextUtils.getRequiredWebApplicationContext(sc), sc);
			//调度器随程序启动，启动的任务按时运行
			new SchedultaskImpl().startSchedul();
		} catch (Exception ex) {
			log.error("系统启动失败", ex);
			// Rethrown unchecked, after logging, so the failure propagates out of
			// contextInitialized.
			throw new IllegalStateException(ex);
		}
	}

	public void contextDestroyed(ServletContextEvent event) {
	}

	//加载所有缓存，并为每个IBSTABLES记录注册服务bean(与IbstablesImpl.reConfig相同)
	public static synchronized IBSServer start(ApplicationContext springContext, ServletContext servletContext) throws Exception {
		IBSServer s = new IBSServer();
		s.springContext = springContext;
		s.servletContext = servletContext;
		// Set before anything loads, because the DAO lookup, reConfig and setIbslist all fetch
		// beans through IBOSrvUtil, which reads this static field.
		server = s;
		IBOBaseDao dao = IBOSrvUtil.getBaseDao();
		// Reads the JDBC metadata product name on a session connection and stores it upper-cased,
		// e.g. "MySQL" becomes "MYSQL".
		s.databaseProductName = dao.getHiberTemplate().execute(se -> se.doReturningWork(c -> c.getMetaData().getDatabaseProductName())).toUpperCase();
		// Global parameters load first, so logcfg sets up logging before the rest of startup
		// writes logs.
		for (Object o : dao.findWithQuery(Ibsglobal.class, null)) {
			s.setIbsglobal((Ibsglobal) o);
		}
		IbstablesImpl tables = new IbstablesImpl();
		tables.setBaseDao(dao);
		for (Object o : dao.findWithQuery(Ibstables.class, null)) {
			try {
				tables.reConfig(o);
			} catch (Exception ex) {
				log.error("加载表[" + ((Ibstables) o).getTablename() + "]的配置出错", ex);
			}
		}
		for (Object o : dao.findWithQuery(Ibsapps.class, null)) {
			s.ibsappsinfo.put(((Ibsapps) o).getApp(), (Ibsapps) o);
		}
		for (Object o : dao.findWithQuery(Ibslist.class, null)) {
			s.setIbslist((Ibslist) o);
		}
		for (Object o : dao.findWithQuery(Ibsfldsig.class, null)) {
			s.ibsfldsiginfo.put(((Ibsfldsig) o).getFldsig(), (Ibsfldsig) o);
		}
		log.info("系统启动完成，已加载" + s.ibstablesinfo.size() + "个表的配置");
		return s;
	}

	//缓存值列表及其动态列表表
	public void setIbslist(Ibslist ibslist) {
		// Only the first Ibslisttable row for the list name is kept; with none, ListInfo holds
		// null.
		List list = IBOSrvUtil.getBaseDao().findBy(Ibslisttable.class, "listname", ibslist.getListname());
		ibslistinfo.put(ibslist.getListname(), new ListInfo(ibslist, list.isEmpty() ? null : (Ibslisttable) list.get(0)));
	}

	//缓存全局参数；logcfg同时应用到log4j
	public void setIbsglobal(Ibsglobal ibsglobal) throws IOException {
		ibsglobalinfo.put(ibsglobal.getIbsvar(), ibsglobal);
		// Only the logcfg parameter touches logging; setting it again rebuilds the appenders.
		if ("logcfg".equals(ibsglobal.getIbsvar())) {
			applyLogcfg(ibsglobal);
		}
	}

	//ibsvalue: 级别,输出(stdout控制台 R文件)；ibsvalue2: 文件位置或"默认位置"；ibsvalue3: 文件大小(KB),文件个数
	private void applyLogcfg(Ibsglobal cfg) throws IOException {
		// E.g. "DEBUG,stdout,R" gives level DEBUG with console and file output; a null value
		// leaves one empty element, so the level is INFO and no appender is added.
		String[] value = cfg.getIbsvalue() == null ? new String[] { "" } : cfg.getIbsvalue().split(",");
		Logger root = Logger.getRootLogger();
		// All existing root appenders are dropped first, so each call replaces the outputs rather
		// than adding to them.
		root.removeAllAppenders();
		// A level name log4j does not recognise falls back to INFO.
		root.setLevel(Level.toLevel(value[0], Level.INFO));
		PatternLayout layout = new PatternLayout("%d{HH:mm:ss} %-5p %c{1} - %m%n");
		for (String out : value) {
			if (out.equals("stdout")) {
				ConsoleAppender console = new ConsoleAppender(layout);
				console.setName("stdout");
				root.addAppender(console);
			} else if (out.equals("R")) {
				String file = cfg.getIbsvalue2();
				if (file == null || file.equals("默认位置")) {
					// Default file: <WEB-INF real path>/logs/ibs.log under a servlet container, or
					// the JVM temp directory when started with a null servlet context.
					file = (servletContext == null ? System.getProperty("java.io.tmpdir") : servletContext.getRealPath("/WEB-INF")) + "/logs/ibs.log";
				}
				new File(file).getParentFile().mkdirs();
				RollingFileAppender appender = new RollingFileAppender(layout, file);
				appender.setName("R");
				// E.g. "200,5" gives 200KB files and 5 backups; a null value gives 500KB and 10; a
				// single number keeps 10 backups.
				String[] size = (cfg.getIbsvalue3() == null ? "500,10" : cfg.getIbsvalue3()).split(",");
				appender.setMaxFileSize(size[0] + "KB");
				appender.setMaxBackupIndex(size.length > 1 ? Integer.parseInt(size[1]) : 10);
				root.addAppender(appender);
			}
		}
	}

	//类对应的表名(IBSTABLES中classname相同的记录)，没有时为类名大写
	public String getTableName(Class c) {
		// Linear scan matching the fully qualified class name; a class with no matching row, e.g.
		// a.b.Foo, maps to "FOO".
		for (TableInfo info : ibstablesinfo.values()) {
			if (c.getName().equals(info.getIbstables().getClassname())) {
				return info.getIbstables().getTablename();
			}
		}
		return c.getSimpleName().toUpperCase();
	}

	public TableInfo getTableInfo(String tablename) {
		return ibstablesinfo.get(tablename);
	}

	public Ibstables getIbstables(String tablename) {
		TableInfo info = ibstablesinfo.get(tablename);
		// Null when the table has no cached configuration.
		return info == null ? null : info.getIbstables();
	}

	public String getDatabaseProductName() throws RemoteException {
		return databaseProductName;
	}

	//授权用户数；没有安装授权文件时为1
	public int getLimit() {
		return 1;
	}

	//报表服务器地址(全局参数webreportserver)
	public String getWebReportServer() {
		Ibsglobal g = ibsglobalinfo.get("webreportserver");
		return g == null ? null : g.getIbsvalue();
	}

	//在线用户：userid -> HttpSession
	public HashMap getOnlineSessions() throws RemoteException {
		return onlineSessions;
	}

	/**
	 * The live map is returned, so changes made by callers show up in every lookup here.
	 */
	public Map<String, TableInfo> getIbstablesinfo() {
		return ibstablesinfo;
	}

	public Map<String, Ibsapps> getIbsappsinfo() {
		return ibsappsinfo;
	}

	public HashMap getIbslistinfo() {
		return ibslistinfo;
	}

	public Map<String, RelationInfo> getIbsrelationinfo() {
		return ibsrelationinfo;
	}

	public Map<String, Ibsglobal> getIbsglobalinfo() {
		return ibsglobalinfo;
	}

	public Map<String, Ibsfldsig> getIbsfldsiginfo() {
		return ibsfldsiginfo;
	}

	public ServletContext getServletContext() {
		return servletContext;
	}

	public ApplicationContext getSpringContext() {
		return springContext;
	}
}
