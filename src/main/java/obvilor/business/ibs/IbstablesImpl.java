/*
 * Manages table-definition records (Ibstables) and the physical tables, generated classes and
 * runtime wiring built from them. Column definitions live in two stores: Ibstablecolscfg holds the
 * pending, editable layout and Ibstablecols the layout last applied to the database. save and
 * reflect fill the pending store, genobj and genbiz render Java and mapping sources from
 * templates, and configdb applies the pending layout with createtb, reStoreData and createidx
 * before synTablecolsData copies it over the applied store. cancelDBConfig copies the other way
 * and discards pending edits. Every SQL branch is picked by comparing the product name from
 * IBSServer with "ORACLE", "SQLSERVER" or "MYSQL".
 */
package obvilor.business.ibs;

import org.zkoss.zul.Messagebox;

import obvilor.domain.ibs.Ibsidgen;
import obvilor.domain.ibs.Ibsrelation;
import obvilor.domain.ibs.Ibstabindex;
import obvilor.domain.ibs.Ibstabindexkey;
import obvilor.domain.ibs.Ibstablecols;
import obvilor.domain.ibs.Ibstablecolscfg;
import obvilor.domain.ibs.Ibstables;
import obvilor.system.IBOBaseImpl;
import obvilor.system.IBSException;
import obvilor.system.IBSServer;
import obvilor.system.RelationInfo;
import obvilor.system.TableInfo;
import obvilor.system.util.Compile;
import obvilor.system.util.GenFromTemplate;
import obvilor.system.util.GenralSQLTemplate;
import obvilor.system.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.BeanDefinitionStoreException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * Service behind IbstablesSrv; every persistence call goes through the inherited base DAO, and
 * each public method takes the Ibstables record as a plain Object and casts it.
 */
public class IbstablesImpl extends IBOBaseImpl implements IbstablesSrv{

	private static Logger log = Logger.getLogger(IbstablesImpl.class);

	public static void main(String[] args) throws Exception{

	}

	/**
	 * Deletes the table record, then its child relation rows and index rows, then the ID generator
	 * row and both column-definition stores for the same table name.
	 */
	@Override
	public void delete(Object obj) throws Exception{
		Ibstables ibstables = (Ibstables) obj;
		super.delete(obj);
		this.deleteAllChild(obj, "ibsrelationTable");
		this.deleteAllChild(obj, "ibstabindex");

		// The table name was read from the object before super.delete ran, so these three lookups
		// still work after the record itself is gone; rows are matched by name, not by a foreign
		// key.
		List list1 = super.getBaseDao().findBy(Ibsidgen.class, "tablename", ibstables.getTablename());
		super.getBaseDao().deleteBatch(list1);

		List list2 = super.getBaseDao().findBy(Ibstablecols.class, "tablename", ibstables.getTablename());
		super.getBaseDao().deleteBatch(list2);

		List list3 = super.getBaseDao().findBy(Ibstablecolscfg.class, "tablename", ibstables.getTablename());
		super.getBaseDao().deleteBatch(list3);

	}

	/**
	 * Saves a table record, first seeding an ID generator for a new table and adding the SITENUM
	 * and CORPNUM pending columns when authlevel is "组织级".
	 */
	@Override
	public void save(Object obj) throws Exception {
		Ibstables ibstables = (Ibstables) obj;
		// A null ID marks a record that has never been saved, so the Ibsidgen row is created only
		// once, starting at idvalue 1 with seed 1; editing an existing record skips this.
		if(ibstables.getId() == null){
			//不是修改保存的
			Ibsidgen ibsidgen = new Ibsidgen();
			ibsidgen.setTablename(ibstables.getTablename());
			ibsidgen.setIdvalue(Long.valueOf(1));
			ibsidgen.setSeed(Long.valueOf(1));
			//同时增加一个ibsidgen配置类
			super.getBaseDao().saveObject(ibsidgen);
		}

		//检查是否存在SITENUM字段
		int sitenumCount = this.getRowCountByWhere(new Ibstablecolscfg(), "tablename='" + ibstables.getTablename() + "' and colname='"+"SITENUM"+"'");
		//检查是否存在CORPNUM字段
		int corpnumCount = this.getRowCountByWhere(new Ibstablecolscfg(), "tablename='" + ibstables.getTablename() + "' and colname='"+"CORPNUM"+"'");

		//新增实体的同时要增加地点、机构字段(如果是组织级)
		if(ibstables.getAuthlevel().equals("组织级")){
			// Both counts are taken before either column is inserted, so a save that finds a
			// column already present adds nothing for it; a second save of the same table
			// therefore adds no duplicates.
			if (sitenumCount <= 0) {
				Ibstablecolscfg ibstablecolscfg = new Ibstablecolscfg();
				ibstablecolscfg.setTablename(ibstables.getTablename());
				ibstablecolscfg.setChanged("A");
				ibstablecolscfg.setUserdefined("N");
				ibstablecolscfg.setIspositive("N");
				ibstablecolscfg.setScale(0L);
				ibstablecolscfg.setIsvirtual("否");
				ibstablecolscfg.setSearchable("是");
				ibstablecolscfg.setColname("SITENUM");
				// The new column goes after the highest existing column number for this table;
				// with a current maximum of 7 SITENUM gets 8, and a table with no columns yet
				// gives null, which becomes 0 and then 1.
				Long maxColno = (Long) super.getBaseDao().getMaxValue(new Ibstablecolscfg(), "colno", "tablename='" + ibstables.getTablename() + "'");
				ibstablecolscfg.setColno((maxColno == null ? 0 : maxColno) + 1);
				ibstablecolscfg.setDbtype("字符");
				ibstablecolscfg.setHbtype("java.lang.String");
				ibstablecolscfg.setLength(18L);
				ibstablecolscfg.setNotnull("N");
				ibstablecolscfg.setTitle("地点");
				ibstablecolscfg.setListname("CORPSITE");
				ibstablecolscfg.setClassname("obvilor.ui.corp.FldSitenum");
				super.getBaseDao().saveObject(ibstablecolscfg);

				// A record still flagged "A" keeps that flag, because configdb handles "A" by
				// dropping and recreating the table; any other flag becomes "C" so the table is
				// marked as needing a structure update.
				if(!ibstables.getChanged().equals("A")){
					ibstables.setChanged("C");
				}
			}

			// CORPNUM is built like SITENUM but is required (notnull "Y") and has no list name or
			// field class.
			if (corpnumCount <= 0) {
				Ibstablecolscfg ibstablecolscfg = new Ibstablecolscfg();
				ibstablecolscfg.setTablename(ibstables.getTablename());
				ibstablecolscfg.setChanged("A");
				ibstablecolscfg.setUserdefined("N");
				ibstablecolscfg.setIspositive("N");
				ibstablecolscfg.setScale(0L);
				ibstablecolscfg.setIsvirtual("否");
				ibstablecolscfg.setSearchable("是");
				ibstablecolscfg.setColname("CORPNUM");
				// The maximum is read again here rather than reused, so once SITENUM has been
				// saved above CORPNUM gets the next number; with a starting maximum of 7 that is
				// 9.
				Long maxColno = (Long) super.getBaseDao().getMaxValue(new Ibstablecolscfg(), "colno", "tablename='" + ibstables.getTablename() + "'");
				ibstablecolscfg.setColno((maxColno == null ? 0 : maxColno) + 1);
				ibstablecolscfg.setDbtype("字符");
				ibstablecolscfg.setHbtype("java.lang.String");
				ibstablecolscfg.setLength(18L);
				ibstablecolscfg.setNotnull("Y");
				ibstablecolscfg.setTitle("组织机构");
				super.getBaseDao().saveObject(ibstablecolscfg);

				if(!ibstables.getChanged().equals("A")){
					ibstables.setChanged("C");
				}
			}
		}

		// The parent save comes last so the changed flag set above is written with the record.
		super.save(obj);
	}

	/**
	 * Renders the domain class source and its hbm.xml mapping from the pending column definitions
	 * of the table, writing them under the configured source path or else into the class output
	 * folder and compiling the class there.
	 */
	@Override
	public void genobj(Object obj) throws Exception{
		// 生成对象及实体文件，包含hbm.xml文件

		Ibstables ibstables = (Ibstables) obj;
		List fields = this.findByRelation(ibstables, "ibstablecolsTable");
		String objfile = ibstables.getClassname();
		String servicename = ibstables.getServicename();
		// Both names need a package part, that is a dot after the first character; "a.b.Foo"
		// passes, while "Foo" or ".Foo" leads to the IBSException at the end.
		if(objfile != null && objfile.indexOf(".")>0 && servicename != null && servicename.indexOf(".")>0) {
			// For a class name "a.b.Foo", classnamedir is "a/b/Foo", classnamefile is "Foo" and
			// the package folder used below is "a/b/".
			String classnamedir = objfile.replace('.', '/');
			String classnamefile = classnamedir.substring(classnamedir.lastIndexOf("/")+1);

			//生成类文件的文件名
			String filename = classnamefile + ".java";

			//从配置文件中读取对象类文件的生成路径
			String backup = null;
			// The srcpath entry of /srcpath.properties chooses between the two output modes: when
			// it is set and not blank, sources go into that tree and are not compiled; otherwise
			// codePath stays null and the class output folder is used.
			Properties pm = new Properties();
			InputStream is = ibstables.getClass().getResourceAsStream("/srcpath.properties");
			try {
				pm.load(is);
				backup = pm.getProperty("srcpath");
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				is.close();
			}
			String codePath = null;
			if (backup != null && backup.trim().length() > 0) {
				codePath = backup.trim() + classnamedir.substring(0, classnamedir.lastIndexOf("/")) + "/";
				createPath(codePath);
			}

			//当前类编译后的存放路径名
			String htmlPath = this.getClass().getClassLoader().getResource("").getPath();
			String destPath = htmlPath + classnamedir.substring(0, classnamedir.lastIndexOf("/")) + "/";
			if (codePath == null) {
				createPath(destPath);
			}

			//首先创建实体文件
			Map root = new HashMap();
			String tempname = "java.ftl";

			//创建实体类文件
			root.put("classname",classnamefile);
			root.put("package", objfile.substring(0, objfile.lastIndexOf(".")));

			List proplist = new ArrayList();
			for(int i=0;i<fields.size();i++){
				Ibstablecolscfg ibstablecolscfg = (Ibstablecolscfg) fields.get(i);
				Map myfield = new HashMap();
				// Property names are the column names lower-cased, so SITENUM becomes sitenum.
				myfield.put("name", ibstablecolscfg.getColname().toLowerCase());

				myfield.put("type", ibstablecolscfg.getHbtype());
				myfield.put("title", ibstablecolscfg.getTitle());
				proplist.add(myfield);
			}

			root.put("fields", proplist);
			GenFromTemplate genfromtemp = new GenFromTemplate();

			if (codePath != null) {
				genfromtemp.buildFile(root, codePath + filename, tempname);
				log.info("已经生成实体JAVA文件：" + codePath + filename);
			} else {
				genfromtemp.buildFile(root, destPath + filename, tempname);
				log.info("已经生成实体JAVA文件：" + destPath + filename);
				// Compiling into the class-loader root places the new class beside the running
				// classes; in srcpath mode this step is skipped and the source is left for an
				// external build.
				Compile.compileCode(
						new String[] { "javac", "-classpath", htmlPath, "-d",
								htmlPath, "-sourcepath", htmlPath, "-extdirs",
								htmlPath + "../lib", destPath + filename },
								new String[] { "" }, true);
			}

			//生成hbm.xml文件
			Map root0 = new HashMap();
			// The mapping model takes the fully qualified class name and the lower-cased table
			// name.
			root0.put("classname", objfile);
			root0.put("tablename", ibstables.getTablename().toLowerCase());

				//虚拟字段不写入映射文件
				List pplist = new ArrayList();
				for(int i=0;i<fields.size();i++) {
					Ibstablecolscfg ibstablecolscfg = (Ibstablecolscfg) fields.get(i);
					// Virtual columns ("是") are still properties of the generated class but get no
					// column in the mapping file.
					if(ibstablecolscfg.getIsvirtual().equals("是")){
						continue;
					}
					Map pmap = new HashMap();
					pmap.put("name", ibstablecolscfg.getColname().toLowerCase());

					pmap.put("type", ibstablecolscfg.getHbtype());
					pmap.put("colname", ibstablecolscfg.getColname().toUpperCase());
					// The length is narrowed to int and passed to the template as text under
					// collen.
					long tmp = ibstablecolscfg.getLength().intValue();
					pmap.put("collen", tmp+"");
					// The notnull key is put only for required columns, so for other columns the
					// template sees it missing rather than "false".
					if(ibstablecolscfg.getNotnull().equals("Y")){
						pmap.put("notnull", "true");
					}
					ibstablecolscfg.getPrimarykeyseq();

					pplist.add(pmap);
					// The props list is put into the model only inside the loop, so a table whose
					// columns are all virtual, or that has none, gives a model without props.
					root0.put("props", pplist);
				}

			// The mapping file is written next to the class source, for example Foo.hbm.xml, and
			// is never compiled.
			String tpname = "hbm.xml.ftl";
			String filename0 = classnamefile + ".hbm.xml";
			if (codePath != null) {
				genfromtemp.buildFile(root0, codePath + filename0, tpname);
				log.info("已经生成映射配置文件：" + codePath + filename0);
			} else {
				genfromtemp.buildFile(root0, destPath + filename0, tpname);
				log.info("已经生成映射配置文件：" + destPath + filename0);
			}
		} else {
			throw new IBSException("数据库配置信息有误，业务类或者对象映射类有误！");
		}
	}

	/**
	 * Renders a service interface and its implementation from templates, using the service class
	 * name for package and file names, with the same srcpath rule and name check as genobj.
	 */
	@Override
	public void genbiz(Object obj) throws Exception {
		// 生成业务类文件

		Ibstables ibstables = (Ibstables) obj;
		String objfile = ibstables.getClassname();
		String servicename = ibstables.getServicename();
		if(objfile != null && objfile.indexOf(".")>0 && servicename != null && servicename.indexOf(".")>0) {
			String classnamedir = servicename.replace('.', '/');

			//从配置文件中读取业务类文件的生成路径
			String backup = null;
			Properties pm = new Properties();
			InputStream is = ibstables.getClass().getResourceAsStream("/srcpath.properties");
			try {
				pm.load(is);
				backup = pm.getProperty("srcpath");
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				is.close();
			}
			String codePath = null;
			if (backup != null && backup.trim().length() > 0) {
				codePath = backup.trim() + classnamedir.substring(0, classnamedir.lastIndexOf("/")) + "/";
				createPath(codePath);
			}

			//当前类编译后的存放路径名
			String htmlPath = this.getClass().getClassLoader().getResource("").getPath();
			String destPath = htmlPath + classnamedir.substring(0, classnamedir.lastIndexOf("/")) + "/";
			if (codePath == null) {
				createPath(destPath);
			}

			//创建业务文件
			GenFromTemplate genfromtemp = new GenFromTemplate();
			Map root = new HashMap();
			// Names come from the last segment of the service name: "a.b.FooImpl" gives the
			// interface FooSrv.java and the implementation FooImpl.java, while "a.b.Foo" gives
			// FooSrv.java and Foo.java.
			String filename = classnamedir.substring(classnamedir.lastIndexOf("/")+1);
			String servicenamefile = "";
			if(filename.endsWith("Impl")) {
				servicenamefile = filename.replace("Impl", "Srv") + ".java";
			} else {
				servicenamefile = filename + "Srv" + ".java";
			}
			String tempname = "bizSrv.ftl";
			root.put("package", servicename.substring(0, servicename.lastIndexOf(".")));
			if(filename.endsWith("Impl")) {
				root.put("classSrv", filename.replace("Impl", "Srv"));
			} else {
				root.put("classSrv", filename + "Srv");
			}

			// In srcpath mode an existing interface file is left as it is and only a log line is
			// written; in the compile mode the file is overwritten.
			if (codePath != null) {
				File filetmp = new File(codePath + servicenamefile);
				if(filetmp.exists()) {
					log.info("没有生成！类文件已经存在，请先删除该文件："+codePath + servicenamefile);
				} else {
					genfromtemp.buildFile(root, codePath + servicenamefile, tempname);
					log.info("已经生成业务类：" + codePath + servicenamefile);
				}
			} else {
				// The interface is written and compiled before the implementation, so its class is
				// already in the class-loader root when the implementation source is compiled
				// against that class path.
				genfromtemp.buildFile(root, destPath + servicenamefile, tempname);
				Compile.compileCode(
						new String[] { "javac", "-classpath", htmlPath, "-d",
								htmlPath, "-sourcepath", htmlPath, "-extdirs",
								htmlPath + "../lib", destPath + servicenamefile },
								new String[] { "" }, true);
				log.info("已经生成业务类：" + destPath + servicenamefile);
			}

			//实现类文件文件名相关信息
			String implfile = classnamedir.substring(classnamedir.lastIndexOf("/")+1);
			implfile = implfile + ".java";
			tempname = "bizImpl.ftl";
			Map root1 = new HashMap();

			root1.put("package", servicename.substring(0, servicename.lastIndexOf(".")));
			// The implementation template also receives the domain class package, taken from the
			// class name.
			root1.put("domainPackage", objfile.substring(0, objfile.lastIndexOf(".")));
			root1.put("classImpl", filename);
			if(filename.endsWith("Impl")) {
				root1.put("classSrv", filename.replace("Impl", "Srv"));
			} else {
				root1.put("classSrv", filename + "Srv");
			}

			// The same existence check protects an implementation file that was edited by hand;
			// only the compile mode overwrites it.
			if (codePath != null) {
				//如果文件已经存在，则不生成相应的实现类，防止原来的实现类被弄丢
				File filetmp2 = new File(codePath + implfile);
				if(filetmp2.exists()) {
					log.info("没有生成！类文件已经存在，请先删除该文件："+codePath + implfile);
				} else {
					genfromtemp.buildFile(root1, codePath + implfile, tempname);
					log.info("已经生成业务类：" + codePath + implfile);
				}
			} else {
				genfromtemp.buildFile(root1, destPath + implfile, tempname);
				Compile.compileCode(
						new String[] { "javac", "-classpath", htmlPath, "-d",
								htmlPath, "-sourcepath", htmlPath, "-extdirs",
								htmlPath + "../lib", destPath + implfile },
								new String[] { "" }, true);
				log.info("已经生成业务类：" + destPath + implfile);
			}
		} else {
			throw new IBSException("数据库配置信息有误，业务类或者对象映射类有误！");
		}
	}

	/**
	 * Creates the folder and any missing parents; an existing folder is left unchanged.
	 */
	private void createPath(String path) {
		File destDir = new File(path);
		if(!destDir.exists()){
			destDir.mkdirs();
		}
	}

	//创建相应的表结构
	private void createtb(Object obj) throws Exception {

		// Builds and runs a CREATE TABLE from the pending column definitions ordered by colno,
		// refusing when a table with the upper-cased name already exists; a product name other
		// than the three handled builds and runs nothing.
		GenralSQLTemplate genralSQLTemplate = new GenralSQLTemplate(super.getBaseDao().getHiberTemplate());
		Ibstables ibstables = (Ibstables) obj;

		if(genralSQLTemplate.hasTable(ibstables.getTablename().toUpperCase())){
			throw new IBSException("要创建的数据库实体表已经存在，不能再次创建!");
		}

		String dbsql = "";
		//获得当前数据库的类型
		String dbtype = IBSServer.getIBSServer().getDatabaseProductName();
		if(dbtype.equals("ORACLE")){
			// The ID column is written first as NUMBER NOT NULL; any pending ID row and every
			// virtual row are skipped in the loop, so ID appears once.
			dbsql = "CREATE TABLE "+ibstables.getTablename().toUpperCase();
			dbsql = dbsql + "(\"ID\" NUMBER NOT NULL";
			//拼接所有的字段
			List fieldlist = super.getBaseDao().findWithQuery(Ibstablecolscfg.class, "tablename='"+ibstables.getTablename()+"'", "colno");
			for(int i=0;i<fieldlist.size();i++){
				Ibstablecolscfg ibstablecolscfg = (Ibstablecolscfg) fieldlist.get(i);
				if(ibstablecolscfg.getColname().equals("ID")){
					continue;
				}
				// For a table foo with SITENUM "字符" length 18 and AMT "数值" length 12, scale 2,
				// required, the Oracle text becomes CREATE TABLE FOO("ID" NUMBER NOT
				// NULL,"SITENUM" VARCHAR2(18 CHAR),"AMT" NUMBER(12,2) NOT NULL).
				if(Util.getBoolean(ibstablecolscfg.getIsvirtual())){
					continue;
				}
				String dbdatatype = ibstablecolscfg.getDbtype();
				dbsql = dbsql + ",";
				dbsql = dbsql + "\""+ibstablecolscfg.getColname()+"\"";
				//日期类型，数值类型，整数类型，字符类型
				if(dbdatatype == null){
					// A missing type is handled like "字符", so such a column becomes VARCHAR2 with
					// its configured length.
					dbsql = dbsql + " VARCHAR2";
					dbsql = dbsql + "("+ibstablecolscfg.getLength()+" CHAR)";
				}else if(dbdatatype.equals("字符")){
					dbsql = dbsql + " VARCHAR2";
					dbsql = dbsql + "("+ibstablecolscfg.getLength()+" CHAR)";
				}else if(dbdatatype.equals("整数")){
					dbsql = dbsql + " NUMBER";
					dbsql = dbsql + "("+ibstablecolscfg.getLength()+",0)";
				}else if(dbdatatype.equals("日期") || dbdatatype.equals("日期时间")){
					dbsql = dbsql + " DATE";
				}else if(dbdatatype.equals("数值")){
					dbsql = dbsql + " NUMBER";
					dbsql = dbsql + "("+ibstablecolscfg.getLength()+","+ibstablecolscfg.getScale()+")";
				}

				//非空
				if(ibstablecolscfg.getNotnull() != null && ibstablecolscfg.getNotnull().equals("Y")){
					dbsql = dbsql + " NOT NULL";
				}
			}
			dbsql = dbsql + ")";

			// Oracle gets its primary key in a second statement run after the create, naming the
			// constraint PK_ followed by the table name as configured, not upper-cased.
			String dbsqlindex = "alter table "+ibstables.getTablename()+" add constraint PK_"+ibstables.getTablename()+" primary key (ID)";
			log.info("创建数据库表脚本:"+dbsql);
			log.info("开始创建数据库表...................................................");
			//创建数据库表
			genralSQLTemplate.createTable(dbsql);
			//创建主键
			genralSQLTemplate.execute(dbsqlindex);
			log.info("结束创建数据库表...................................................");
		}else if(dbtype.equals("SQLSERVER")){
			// SQL Server quotes names in brackets, stores ID as numeric(22, 0) and declares a
			// clustered PK_ constraint inside the same statement, so there is no second statement.
			dbsql = "CREATE TABLE ["+ibstables.getTablename().toUpperCase()+"] (";
			dbsql = dbsql + "[ID] numeric(22, 0) NOT NULL";
			//拼接所有的字段
			List fieldlist = super.getBaseDao().findWithQuery(Ibstablecolscfg.class, "tablename='"+ibstables.getTablename()+"'", "colno");
			for(int i=0;i<fieldlist.size();i++){
				Ibstablecolscfg ibstablecolscfg = (Ibstablecolscfg) fieldlist.get(i);
				if(ibstablecolscfg.getColname().equals("ID")){
					continue;
				}
				if(Util.getBoolean(ibstablecolscfg.getIsvirtual())){
					continue;
				}
				String dbdatatype = ibstablecolscfg.getDbtype();
				dbsql = dbsql + ",";
				dbsql = dbsql + " ["+ibstablecolscfg.getColname()+"] ";
				if(dbdatatype == null){
					dbsql = dbsql + " nvarchar";
					dbsql = dbsql + "("+ibstablecolscfg.getLength()+")";
				}else if(dbdatatype.equals("字符")){
					dbsql = dbsql + " nvarchar";
					dbsql = dbsql + "("+ibstablecolscfg.getLength()+")";
				}else if(dbdatatype.equals("整数")){
					dbsql = dbsql + " numeric";
					dbsql = dbsql + "("+ibstablecolscfg.getLength()+",0)";
				}else if(dbdatatype.equals("日期") || dbdatatype.equals("日期时间")){
					dbsql = dbsql + " datetime";
				}else if(dbdatatype.equals("数值")){
					dbsql = dbsql + " decimal";
					dbsql = dbsql + "("+ibstablecolscfg.getLength()+","+ibstablecolscfg.getScale()+")";
				}

				//非空
				if(ibstablecolscfg.getNotnull() != null && ibstablecolscfg.getNotnull().equals("Y")){
					dbsql = dbsql + " NOT NULL ";
				}
			}

			dbsql = dbsql+", CONSTRAINT [PK_"+ibstables.getTablename()+"] PRIMARY KEY CLUSTERED ([ID])";
			dbsql = dbsql+")";

			log.info("创建数据库表脚本:"+dbsql);
			log.info("开始创建数据库表...................................................");
			//创建数据库表
			genralSQLTemplate.createTable(dbsql);
			log.info("结束创建数据库表...................................................");
		}else if(dbtype.equals("MYSQL")){
			// MySQL stores ID as BIGINT, writes column names unquoted and declares both the
			// primary key and a unique index named PK_ followed by the table name inside the
			// CREATE statement.
			dbsql = "CREATE TABLE "+ibstables.getTablename().toUpperCase()+" (";
			dbsql = dbsql + "ID BIGINT NOT NULL";
			//拼接所有的字段
			List fieldlist = super.getBaseDao().findWithQuery(Ibstablecolscfg.class, "tablename='"+ibstables.getTablename()+"'", "colno");
			for(int i=0;i<fieldlist.size();i++){
				Ibstablecolscfg ibstablecolscfg = (Ibstablecolscfg) fieldlist.get(i);
				if(ibstablecolscfg.getColname().equals("ID")){
					continue;
				}
				if(Util.getBoolean(ibstablecolscfg.getIsvirtual())){
					continue;
				}
				String dbdatatype = ibstablecolscfg.getDbtype();
				dbsql = dbsql + ",";
				dbsql = dbsql + ibstablecolscfg.getColname();
				if(dbdatatype == null){
					dbsql = dbsql + " VARCHAR";
					dbsql = dbsql + "("+ibstablecolscfg.getLength()+")";
				}else if(dbdatatype.equals("字符")){
					dbsql = dbsql + " VARCHAR";
					dbsql = dbsql + "("+ibstablecolscfg.getLength()+")";
				}else if(dbdatatype.equals("整数")){
					dbsql = dbsql + " DECIMAL";
					dbsql = dbsql + "("+ibstablecolscfg.getLength()+",0)";
				}else if(dbdatatype.equals("日期") || dbdatatype.equals("日期时间")){
					dbsql = dbsql + " DATETIME";
				}else if(dbdatatype.equals("数值")){
					dbsql = dbsql + " DECIMAL";
					dbsql = dbsql + "("+ibstablecolscfg.getLength()+","+ibstablecolscfg.getScale()+")";
				}

				//非空
				if(ibstablecolscfg.getNotnull() != null && ibstablecolscfg.getNotnull().equals("Y")){
					dbsql = dbsql + " NOT NULL";
				}
			}

			dbsql = dbsql + ", PRIMARY KEY (ID), UNIQUE INDEX PK_"+ibstables.getTablename()+" (ID ASC) ";
			dbsql = dbsql +");";
			log.info("创建数据库表脚本:"+dbsql);
			log.info("开始创建数据库表...................................................");
			//创建数据库表
			genralSQLTemplate.createTable(dbsql);
			log.info("结束创建数据库表...................................................");
		}
	}

	/**
	 * Rebuilds the indexes of a table from its index rows: first drops the existing database
	 * indexes other than those on ID or named PK_, then drops and recreates each configured index
	 * with its key columns.
	 */
	@Override
	public void createidx(Object obj) throws Exception {
		GenralSQLTemplate genralSQLTemplate = new GenralSQLTemplate(this);
		String dbtype = IBSServer.getIBSServer().getDatabaseProductName();
		DatabaseMetaData ddm = genralSQLTemplate.getDatabaseMetaData();
		Ibstables ibstables = (Ibstables) obj;

		//首先删除当前数据表中除主键外的所有索引
		String dbsql = "";
		Vector<String> keysvect = new Vector<String>();
		// Index metadata has one row per index column, so a two-column index shows up twice;
		// keysvect keeps the names already handled so each index is dropped only once.
		ResultSet rest = ddm.getIndexInfo(null, null, ibstables.getTablename(), false, false);
		while(rest.next()){
			String IDXNAME = rest.getString("INDEX_NAME");
			String COLUMN_NAME = rest.getString("COLUMN_NAME");
			if(IDXNAME != null && COLUMN_NAME != null){
				IDXNAME = IDXNAME.toUpperCase();
				COLUMN_NAME = COLUMN_NAME.toUpperCase();
				// Rows for the ID column and indexes named PK_ are passed over so the primary key
				// survives the cleanup.
				if(COLUMN_NAME.equalsIgnoreCase("ID") || IDXNAME.startsWith("PK_")){
					continue;
				}

				if(keysvect.contains(IDXNAME)){
					continue;
				}else{
					keysvect.add(IDXNAME);
				}

				if(dbtype.equals("SQLSERVER")){
					dbsql = "drop index "+ibstables.getTablename()+"."+IDXNAME;
					try{
						genralSQLTemplate.execute(dbsql);
					}catch(Exception ex){
						log.error("删除索引时出错", ex);
					}
				}else if(dbtype.equals("ORACLE")){
					//删除索引
					dbsql = "drop index "+IDXNAME;
					try{
						genralSQLTemplate.execute(dbsql);
					}catch(Exception ex){
						log.error("删除索引时出错", ex);
					}
				}else if(dbtype.equals("MYSQL")){
					//删除索引
					dbsql = "ALTER TABLE "+ibstables.getTablename()+" DROP INDEX "+IDXNAME+";";
					try{
						genralSQLTemplate.execute(dbsql);
					}catch(Exception ex){
						log.error("删除索引时出错", ex);
					}
				}
			}

		}
		rest.close();

		List idxs = this.getListByRelation(ibstables, "ibstabindex");
		for(int i=0;i<idxs.size();i++){
			//如果索引已经存在则先删除
			Ibstabindex ibstabindex = (Ibstabindex) idxs.get(i);

			// A configured index can still exist at this point, for instance one skipped above or
			// one whose drop failed; this drop is not caught, so its failure ends the whole
			// method.
			boolean hasidx = genralSQLTemplate.hasIndex(ibstabindex.getTablename(), ibstabindex.getIdxname());
			if(hasidx){
				if(dbtype.equals("SQLSERVER")){
					dbsql = "drop index "+ibstabindex.getTablename()+"."+ibstabindex.getIdxname();
					genralSQLTemplate.execute(dbsql);
				}else if(dbtype.equals("ORACLE")){
					//删除索引
					dbsql = "drop index "+ibstabindex.getIdxname();
					genralSQLTemplate.execute(dbsql);
				}else if(dbtype.equals("MYSQL")){
					//删除索引
					dbsql = "ALTER TABLE "+ibstables.getTablename()+" DROP INDEX "+ibstabindex.getIdxname()+";";
					genralSQLTemplate.execute(dbsql);
				}
			}

			//获得该索引下的所有字段
			List keys = this.getListByRelation(ibstabindex, "ibstabindexkey");
			String colnames = "";
			String orginalname="";
			// An index with no key rows raises IBSException, which also leaves every later index
			// in the list uncreated.
			if(keys.size() <=0){
				throw new IBSException("索引["+ibstabindex.getIdxname()+"]的索引键值表为空!");
			}
			//创建索引
			for(int j=0;j<keys.size();j++){
				Ibstabindexkey ibstabindexkey = (Ibstabindexkey) keys.get(j);
				// For keys CODE with no order and NAME with "DESC", the column text becomes "CODE"
				// ASC,"NAME" DESC on Oracle (names in double quotes), CODE ,NAME DESC on SQL
				// Server, where ascending order is left implicit, and " CODE ASC, NAME DESC" on
				// MySQL.
				if(dbtype.equals("ORACLE")){
					colnames += "\""+ibstabindexkey.getColname()+"\" "+(ibstabindexkey.getOrderby()==null?"ASC":ibstabindexkey.getOrderby())+",";
				}else if(dbtype.equals("SQLSERVER")){
					colnames += ibstabindexkey.getColname()+" "+((ibstabindexkey.getOrderby()==null||ibstabindexkey.getOrderby().equalsIgnoreCase("ASC"))?"":ibstabindexkey.getOrderby())+",";
				}else if(dbtype.equals("MYSQL")){
					colnames += " "+ibstabindexkey.getColname()+" "+(ibstabindexkey.getOrderby()==null?"ASC":ibstabindexkey.getOrderby())+",";
				}
				orginalname += ibstabindexkey.getColname() + ",";
			}
			// The text after the last comma is cut off to remove the trailing separator;
			// orginalname keeps the bare column list, such as CODE,NAME, for the GROUP BY check
			// below.
			if(colnames.length()>0){
				colnames = colnames.substring(0,colnames.lastIndexOf(","));
				orginalname = orginalname.substring(0, orginalname.lastIndexOf(","));
			}

			if(ibstabindex.getIsunique() != null && ibstabindex.getIsunique().equals("是")){
				if(dbtype.equals("ORACLE")){
					//判断当前列是否有重复值,如果有重复值则不能创建唯一索引
					List rows = genralSQLTemplate.queryForList("select max(count(*)) as count from "+ibstabindex.getTablename() + " group by " + orginalname);
					if(rows.size()>0){
						Map row = (Map) rows.get(0);
						BigDecimal count = (BigDecimal) row.get("count");
						if(count!=null && count.intValue()>1){
							throw new IBSException("表["+ibstabindex.getTablename()+"]有重复数据存在，不能创建索引["+ibstabindex.getIdxname()+"]!");
						}
					}
				}

				dbsql = "create unique index "+ibstabindex.getIdxname()+" on "+ibstables.getTablename()+" ("+colnames+")";
				log.info("开始创建索引："+dbsql);
				genralSQLTemplate.execute(dbsql);
			}else{
				if(dbtype.equals("ORACLE")){
					dbsql = "create index "+ibstabindex.getIdxname()+" on "+ibstables.getTablename()+" ("+colnames+")";
					log.info("开始创建索引："+dbsql);
					genralSQLTemplate.execute(dbsql);
				}else if(dbtype.equals("SQLSERVER")){
					dbsql = "create index "+ibstabindex.getIdxname()+" on "+ibstables.getTablename()+" ("+colnames+")";
					log.info("开始创建索引："+dbsql);
					genralSQLTemplate.execute(dbsql);
				}else if(dbtype.equals("MYSQL")){
					dbsql = "ALTER TABLE "+ibstables.getTablename()+" ADD INDEX "+ibstabindex.getIdxname()+" ("+colnames+");";
					log.info("开始创建索引："+dbsql);
					genralSQLTemplate.execute(dbsql);
				}
			}
		}
	}

	/**
	 * Applies the pending column layout to the physical table and returns true on success or false
	 * after showing a message box; row data is kept by renaming the table to an XXX-prefixed
	 * backup, creating the new table and copying the rows back.
	 */
	@Override
	public boolean configdb(Object obj){
		GenralSQLTemplate genralSQLTemplate = new GenralSQLTemplate(this);
		String dbtype = "";
		// When the product name cannot be read, dbtype stays empty and none of the
		// database-specific branches below match.
		try {
			dbtype = IBSServer.getIBSServer().getDatabaseProductName();
		} catch (RemoteException e2) {
			log.error("获取数据库类型出错", e2);
			e2.printStackTrace();
		}
		Ibstables ibstables = (Ibstables) obj;
		String tablename = ibstables.getTablename();
		Util.toFirstUpcase(ibstables.getTablename());
		// A table flagged "A" is dropped if it exists and then created fresh, so any rows it held
		// are lost; if only the final index creation fails, the method goes on into the backup
		// path below instead of returning.
		if(ibstables.getChanged().equals("A")){
			//新增的表直接删除后重新创建表及索引
			try{
				boolean existtable0 = genralSQLTemplate.hasTable(tablename);
				if(existtable0){
					genralSQLTemplate.execute("drop table "+tablename);
				}
			}catch(Exception ex){
				log.error("删除表["+tablename+"]时出错", ex);
				ex.printStackTrace();
			}
			try{
				createtb(obj);
			}catch(Exception e1){
				log.error("重新创建表["+tablename+"]时出错", e1);
				e1.printStackTrace();
				try {
					Messagebox.show("重新创建表["+tablename+"]时出错："+e1.getLocalizedMessage());
				} catch (InterruptedException e2) {
					log.error("", e2);
				}
				return false;
			}

			try{
				this.synTablecolsData(dbtype, tablename);
			}catch(Exception ex){
				log.error("同步表["+tablename+"]的字段配置信息时出错", ex);
				ex.printStackTrace();
			}
			try{
				this.createidx(obj);
				return true;
			}catch(Exception e){
				log.error("重新创建表["+tablename+"]的索引时出错", e);
				e.printStackTrace();
			}
		}
		//先备份数据，然后重新创建表数据，然后再恢复数据
		int count = 0;
		try{
			String sql = "select count(*) as count from "+ tablename;
			List list = genralSQLTemplate.queryForList(sql);
			if(list.size() > 0){
				Map map = (Map) list.get(0);
				if(dbtype.equals("SQLSERVER")){
					count = (Integer) map.get("COUNT");
				}else if(dbtype.equals("ORACLE")){
					count = ((BigDecimal)map.get("COUNT")).intValue();
				}else if(dbtype.equals("MYSQL")){
					count = ((Long)map.get("COUNT")).intValue();
				}
			}
		}catch(Exception ex){
			log.error("获取记录数出错", ex);
			ex.printStackTrace();
			count = -1;
		}
		try{
			boolean existtable = genralSQLTemplate.hasTable(tablename);
			if(existtable){
				//需要先备份
				if(count < 0){
					Messagebox.show("获取表["+tablename+"]的记录数出错，不能备份数据！");
					return false;
				}
				boolean existtable1 = genralSQLTemplate.hasTable("XXX"+tablename);
				if(existtable1){
					Messagebox.show("数据备份表[XXX"+tablename+"]已经存在，请先手工删除备份表！");
					return false;
				}
			}else{
				//不存在的话就创建这个表
				try{
					// When the table is missing, the count query above has normally failed and
					// count is -1; reStoreData treats that like a small table and copies the
					// backup in one pass.
					createtb(obj);
				}catch(Exception ex){
					log.error("创建表["+tablename+"]时出错", ex);
					ex.printStackTrace();
					Messagebox.show("创建表["+tablename+"]时出错："+ex.getLocalizedMessage());
					return false;
				}
				//如果表的数据备份表存在则恢复数据,然后把备份表删除，并执行相对的同步
				boolean restoreback = genralSQLTemplate.hasTable("XXX"+tablename);
				if(restoreback){
					try{
						//恢复数据到数据表
						this.reStoreData(tablename, count);
					}catch(Exception ex){
						log.error("恢复表["+tablename+"]备份数据时出错", ex);
						ex.printStackTrace();
					}
					try{
						//删除备份表
						genralSQLTemplate.execute("drop table XXX"+tablename);
					}catch(Exception ex){
						log.error("删除表["+tablename+"]时出错", ex);
						ex.printStackTrace();
					}

					try{
						//同步字段配置信息
						this.synTablecolsData(dbtype, tablename);
					}catch(Exception ex){
						log.error("同步表["+tablename+"]的字段配置信息时出错", ex);
						ex.printStackTrace();
					}
					try{
						//重新创建索引
						this.createidx(obj);

						return true;
					}catch(Exception ex){
						log.error("重新创建表["+tablename+"]的索引时出错", ex);
						ex.printStackTrace();
					}
				}
				// With no table before the call, this path returns true whether or not a backup
				// was found or any of the later steps failed, since those failures are only
				// logged.
				return true;
			}
		}catch(Exception ex){
			log.error("修改表配置数据库时出错", ex);
			ex.printStackTrace();
		}
		// The old primary-key constraint and index, under either name pattern, are removed before
		// the rename, because createtb adds a constraint named PK_ followed by the table name and
		// Oracle names must be unique in a schema.
		if(dbtype.equals("ORACLE")){
			try{//检查是否存在相应的主键索引PK_，如果存在则删除
				boolean existidx = genralSQLTemplate.hasIndex(tablename, "PK_"+tablename);
				if(existidx){
					genralSQLTemplate.execute("alter table "+tablename+" drop constraint PK_"+tablename+" cascade");
				}
				existidx = genralSQLTemplate.hasIndex(tablename, tablename+"_PK");
				if(existidx){
					genralSQLTemplate.execute("alter table "+tablename+" drop constraint "+tablename+"_PK cascade");
				}
			}catch(Exception ex){
				log.error("删除主键PK_"+tablename+"时出错", ex);
			}

			try{
				boolean existidx = genralSQLTemplate.hasIndex(tablename, "PK_"+tablename);
				if(existidx){
					genralSQLTemplate.execute("drop index PK_"+tablename);
				}
				existidx = genralSQLTemplate.hasIndex(tablename, tablename+"_PK");
				if(existidx){
					genralSQLTemplate.execute("drop index "+tablename+"_PK");
				}
			}catch(Exception ex){
				log.error("删除主键关联的索引PK_"+tablename+"时出错", ex);
			}

			//备份表数据
			try{
				// A failed rename is only logged; createtb then finds the table still present and
				// throws, which leads to the rollback branch below.
				String altersql = "alter table "+tablename+" rename to "+"XXX"+tablename;
				genralSQLTemplate.execute(altersql);
			}catch(Exception ex){
				log.error("重命名表["+tablename+"]时出错", ex);
			}
			try{
				createtb(obj);
			}catch(Exception ex1){
				try{
					// The rollback renames the backup back and re-adds the primary key, leaving
					// the old structure and its rows in place before the method returns false.
					genralSQLTemplate.execute("alter table "+"XXX"+tablename+" rename to "+tablename);
				}catch(Exception ex){
					log.error("回滚之前的表["+tablename+"]时出错", ex);
				}
				try{
					genralSQLTemplate.execute("alter table "+tablename+" add constraint PK_"+tablename+" primary key (ID) using index");
				}catch(Exception ex){
					log.error("回滚之前的主键["+tablename+"]时出错", ex);
				}
				log.error("重新创建表结构过程中发生错误", ex1);
				try {
					Messagebox.show("重新创建表结构过程中发生错误："+ex1.getLocalizedMessage());
				} catch (InterruptedException e1) {
					log.error("", e1);
					e1.printStackTrace();
				}
				ex1.printStackTrace();
				return false;
			}

			// An empty table (count 0) has nothing to copy back, so only the new structure is
			// created.
			if(count > 0){
				//如果表的数据备份表存在则恢复数据
				try{
					//恢复数据到数据表
					this.reStoreData(tablename, count);
				}catch(Exception ex){
					log.error("恢复备份数据时发生问题，请手工恢复备份数据：",ex);
					try {
						Messagebox.show("恢复备份数据时发生问题，请手工恢复备份数据："+ex.getLocalizedMessage());
					} catch (InterruptedException e1) {
						log.error("", e1);
						e1.printStackTrace();
					}
					ex.printStackTrace();
					return false;
				}
			}

		}else if(dbtype.equals("SQLSERVER")){
			// SQL Server follows the same order as Oracle: drop the old key constraint, rename
			// with sp_rename, create, and on failure rename back and restore the key.
			try{//检查是否存在相应的主键索引PK_，如果存在则删除
				boolean existidx = genralSQLTemplate.hasIndex(tablename, "PK_"+tablename);
				if(existidx){
					genralSQLTemplate.execute("ALTER TABLE "+tablename+" DROP CONSTRAINT PK_"+tablename);
				}
				existidx = genralSQLTemplate.hasIndex(tablename, tablename+"_PK");
				if(existidx){
					genralSQLTemplate.execute("ALTER TABLE "+tablename+" DROP CONSTRAINT "+tablename+"_PK");
				}
			}catch(Exception ex){
				log.error("删除表["+tablename+"]主键出错：", ex);
			}

			try{
				String altersql = "EXEC sp_rename '"+tablename+"','"+"XXX"+tablename+"','OBJECT'";
				genralSQLTemplate.execute(altersql);
			}catch(Exception ex){
				log.error("重命名表["+tablename+"]出错", ex);
			}
			try{
				createtb(obj);
			}catch(Exception ex1){
				try{
					genralSQLTemplate.execute("EXEC sp_rename '"+"XXX"+tablename+"','"+tablename+"','OBJECT'");
				}catch(Exception ex){
					log.error("回滚到之前的表过程出错", ex);
				}
				try{
					genralSQLTemplate.execute("ALTER TABLE "+tablename+" ADD CONSTRAINT PK_"+tablename+" PRIMARY KEY ([ID])");
				}catch(Exception ex){
					log.error("回滚到之前的表过程出错", ex);
				}
				log.error("重新创建表结构过程中发生错误：", ex1);
				try {
					Messagebox.show("重新创建表结构过程中发生错误："+ex1.getLocalizedMessage());
				} catch (InterruptedException e1) {
					log.error("", e1);
					e1.printStackTrace();
				}
				ex1.printStackTrace();
				return false;
			}

			if(count > 0){
				//如果表的数据备份表存在则恢复数据
				try{
					//恢复数据到数据表
					this.reStoreData(tablename, count);
				}catch(Exception ex){
					log.error("恢复表["+tablename+"]备份数据时发生问题，请手工恢复数据：", ex);
					try {
						Messagebox.show("恢复备份数据时发生问题，请手工恢复数据："+ex.getLocalizedMessage());
					} catch (InterruptedException e1) {
						log.error("", e1);
						e1.printStackTrace();
					}
					ex.printStackTrace();
					return false;
				}
			}
		}

		// MySQL follows the same order, dropping the PK_ index by name and renaming with RENAME
		// TABLE.
		if(dbtype.equals("MYSQL")){
			try{//检查是否存在相应的主键索引PK_，如果存在则删除
				boolean existidx = genralSQLTemplate.hasIndex(tablename, "PK_"+tablename);
				if(existidx){
					genralSQLTemplate.execute("ALTER TABLE "+tablename+" DROP INDEX PK_"+tablename);
				}
				existidx = genralSQLTemplate.hasIndex(tablename, tablename+"_PK");
				if(existidx){
					genralSQLTemplate.execute("ALTER TABLE "+tablename+" DROP INDEX "+tablename+"_PK");
				}
			}catch(Exception ex){
				log.error("删除主键关联的索引PK_"+tablename+"时出错", ex);
			}

			//备份表数据
			try{
				String altersql = "RENAME TABLE "+tablename+" TO "+"XXX"+tablename;
				genralSQLTemplate.execute(altersql);
			}catch(Exception ex){
				log.error("重命名表["+tablename+"]时出错", ex);
			}

			try{
				createtb(obj);
			}catch(Exception ex1){
				try{
					genralSQLTemplate.execute("RENAME TABLE "+"XXX"+tablename+" TO "+tablename);
				}catch(Exception ex){
					log.error("回滚之前的表["+tablename+"]时出错", ex);
				}
				try{
					genralSQLTemplate.execute("ALTER TABLE "+tablename+" ADD UNIQUE INDEX PK_"+tablename+" (ID ASC)");
				}catch(Exception ex){
					log.error("回滚之前的主键["+tablename+"]时出错", ex);
				}
				log.error("重新创建表结构过程中发生错误", ex1);
				try {
					Messagebox.show("重新创建表结构过程中发生错误："+ex1.getLocalizedMessage());
				} catch (InterruptedException e1) {
					log.error("", e1);
					e1.printStackTrace();
				}
				ex1.printStackTrace();
				return false;
			}

			if(count > 0){
				//如果表的数据备份表存在则恢复数据
				try{
					//恢复数据到数据表
					this.reStoreData(tablename, count);
				}catch(Exception ex){
					log.error("恢复备份数据时发生问题，请手工恢复备份数据：",ex);
					try {
						Messagebox.show("恢复备份数据时发生问题，请手工恢复备份数据："+ex.getLocalizedMessage());
					} catch (InterruptedException e1) {
						log.error("", e1);
						e1.printStackTrace();
					}
					ex.printStackTrace();
					return false;
				}
			}
		}

		// The sync has to come after the restore: reStoreData reads the applied store as the old
		// layout, and synTablecolsData replaces that store with the pending one.
		try{
			//同步字段配置信息
			this.synTablecolsData(dbtype, tablename);
		}catch(Exception ex){
			log.error("同步ibstablecols/ibstablecolscfg表数据时发生问题，请采用手工同步！", ex);
			try {
				Messagebox.show("同步ibstablecols/ibstablecolscfg表数据时发生问题，请采用手工同步！");
			} catch (InterruptedException e1) {
				log.error("", e1);
				e1.printStackTrace();
			}
			ex.printStackTrace();
			return false;
		}

		// The backup is dropped only after the restore and the sync succeeded; an earlier false
		// return leaves it in place, and a later run then stops at the backup check above until it
		// is removed by hand.
		try{
			//删除这个备份表
			genralSQLTemplate.execute("drop table XXX"+tablename);
		}catch(Exception ex){
			log.error("删除备份表["+tablename+"]失败：", ex);
			try {
				Messagebox.show("删除备份表失败："+ex.toString());
			} catch (InterruptedException e1) {
				log.error("", e1);
				e1.printStackTrace();
			}
			ex.printStackTrace();
			return false;
		}

		try{
			//重新创建索引
			this.createidx(obj);
			return true;
		}catch(Exception ex){
			log.error("创建索引过程中出现异常，请检查是否因为数据的重复造成唯一性索引无法创建！", ex);
			try {
				Messagebox.show("创建索引过程中出现异常，请检查是否因为数据的重复造成唯一性索引无法创建！");
			} catch (InterruptedException e1) {
				log.error("", e1);
				e1.printStackTrace();
			}
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * @param tablename 需要恢复数据的表名
	 * @param count 需要恢复的数据量
	 * @throws Exception
	 */
	public void reStoreData(String tablename, int count) throws Exception{

		// Copies the rows of the XXX-prefixed backup table into the rebuilt table, converting each
		// value from its old applied type to its new pending type; both tables have to exist.
		GenralSQLTemplate genralSQLTemplate = new GenralSQLTemplate(this);
		String dbtype = IBSServer.getIBSServer().getDatabaseProductName();
		//数据表必须存在，不存在抛出异常
		if(!genralSQLTemplate.hasTable(tablename)){
			throw new IBSException("要恢复数据的写入表["+tablename+"]不存在！");
		}

		//数据备份表必须存在，不存在抛出异常
		if(!genralSQLTemplate.hasTable("XXX"+tablename)){
			throw new IBSException("要恢复的数据备份表[XXX"+tablename+"]不存在！");
		}

		//获得当前表的字段的属性
		Map tablecols = new HashMap();
		// tablecols maps each column name to its applied definition, which is the layout the
		// backup rows were stored in; objs is the pending layout being written.
		List objs0 = super.findWithQuery(Ibstablecols.class, "tablename='"+tablename+"'");
		for(int i=0;i<objs0.size();i++){
			Ibstablecols ibstablecols = (Ibstablecols) objs0.get(i);
			tablecols.put(ibstablecols.getColname(), ibstablecols);
		}

		List objs = super.findWithQuery(Ibstablecolscfg.class, "tablename='"+tablename+"'");

		List list = new ArrayList();
		// Above 200 rows the copy runs in pages of 200; 450 rows give 450/200 = 2 full pages plus
		// a remainder of 50, so 3 pages.
		if(count > 200){
			//数据量较大时分页恢复
			int page = 1;
			//每页记录数
			int pagesize = 200;
			int totalpage = count/pagesize;
			if(count%pagesize > 0){
				totalpage++;
			}

			for(int i=1;i<=totalpage;i++){
				page = i;
				//获得当前页码的数据
				String sql = "select * from XXX"+tablename;
				list.clear();

				// SQL Server and MySQL fetch the first page*pagesize rows and keep only the tail;
				// page 3 fetches up to 600 rows and keeps those from index 400, and the loop stops
				// early once fewer rows come back than the page start.
				if(dbtype.equals("SQLSERVER")){
					sql = "select top "+page*pagesize+" * from XXX"+tablename;
					List listall=genralSQLTemplate.queryForList(sql);
					int start=(page-1)*pagesize;
					if(listall.size() > 0 && listall.size() > (start)){
						int end=listall.size();
						list = listall.subList(start, end);
					}else{
						break;
					}
				}else if(dbtype.equals("ORACLE")){
					// Oracle fetches just the rows of the page by row number, for page 3 those
					// numbered 401 to 600.
					sql = "select * from(select row_.*, rownum rownum_ from (select * from XXX"+tablename+") row_ where rownum <= "+page*pagesize+") where rownum_ > "+((page-1)*pagesize);
					list = genralSQLTemplate.queryForList(sql);
				}else if(dbtype.equals("MYSQL")){
					sql = "select * from XXX"+tablename+" limit "+page*pagesize;
					List listall=genralSQLTemplate.queryForList(sql);
					int start=(page-1)*pagesize;
					if(listall.size() > 0 && listall.size() > (start)){
						int end=listall.size();
						list = listall.subList(start, end);
					}else{
						break;
					}
				}

				this.insertBackupData(genralSQLTemplate, list, tablename, objs, tablecols, dbtype);
			}
		}else{
			// Counts of 200 or less, including 0 and the -1 from a failed count, copy all backup
			// rows with one query.
			String sql = "select * from XXX"+tablename;
			list=genralSQLTemplate.queryForList(sql);
			this.insertBackupData(genralSQLTemplate, list, tablename, objs, tablecols, dbtype);
		}
	}

	/**
	 * Builds and runs one literal INSERT per backup row, listing ID and every non-virtual pending
	 * column, and picks each value from the old column type, the new column type and whether the
	 * new column is required.
	 */
	private void insertBackupData(GenralSQLTemplate template, List rows, String tablename, List ignorecols, Map tablecolsmap, String dbtype) throws Exception{
		for(int i=0;i<rows.size();i++){
			Map map = (Map) rows.get(i);

			//最后拼接SQL
			String insertsql = "insert into "+tablename+"(";
			String insertsql1 = "";

			//ID必须存在且无法忽略
			insertsql += "ID";
			// ID is copied as its text form unquoted, so a row with ID 5 starts its value list
			// with 5.
			insertsql1 += String.valueOf(map.get("ID"));

			for(int j=0;j<ignorecols.size();j++){
				Ibstablecolscfg ibstablecolscfg = (Ibstablecolscfg) ignorecols.get(j);

				if(ibstablecolscfg.getIsvirtual().equals("是")){
					continue;
				}
				String colname = ibstablecolscfg.getColname();
				insertsql += ","+colname;
				// The value list already holds the ID, so every later column is preceded by a
				// comma.
				if(insertsql1.length() > 0){
					insertsql1 += ",";
				}

				String coldatatype = ibstablecolscfg.getDbtype();
				Long collength =  ibstablecolscfg.getLength();
				String notnull = ibstablecolscfg.getNotnull();

				// A column absent from the old layout has no old value: a required column gets a
				// placeholder for its new type ('S', 0.0, 0 or a 1900-01-01 date in the form of
				// each database) and an optional one gets null; any other type raises
				// IBSException.
				if(!tablecolsmap.containsKey(colname)){
					if(notnull.equals("Y")){
						if (coldatatype.equals("字符")) {
							insertsql1 += "'S'";
						} else if (coldatatype.equals("数值")) {
							insertsql1 += "0.0";
						} else if (coldatatype.equals("整数")) {
							insertsql1 += "0";
						} else if (coldatatype.equals("日期") || coldatatype.equals("日期时间")) {
							//统一设置为默认的19000101这个日期
							if(dbtype.equals("SQLSERVER")){
								insertsql1 += "'19000101'";
							}else if(dbtype.equals("ORACLE")){
								insertsql1 += "to_date('01-01-1900', 'dd-mm-yyyy')";
							}else if(dbtype.equals("MYSQL")){
								insertsql1 += "'1900-01-01 00:01:01'";
							}
						}else{
							throw new IBSException("字段["+colname+"]的数据类型类型错误["+coldatatype+"]！");
						}
					}else{
						insertsql1 += "null";
					}
				}else{
					Ibstablecols ibstablecols = (Ibstablecols) tablecolsmap.get(colname);
					String coldatatype0 = ibstablecols.getDbtype();
					Object value = map.get(colname);
					// A null old value gets the same placeholder or null as a new column, and
					// continue skips the type conversion below.
					if(value == null){
						//null的情况也要根据notnull的字段解析
						if(notnull.equals("Y")){
							if (coldatatype.equals("字符")) {
								insertsql1 += "'S'";
							} else if (coldatatype.equals("数值")) {
								insertsql1 += "0.0";
							} else if (coldatatype.equals("整数")) {
								insertsql1 += "0";
							} else if (coldatatype.equals("日期") || coldatatype.equals("日期时间")) {
								//统一设置为默认的19000101这个日期
								if(dbtype.equals("SQLSERVER")){
									insertsql1 += "'19000101'";
								}else if(dbtype.equals("ORACLE")){
									insertsql1 += "to_date('01-01-1900', 'dd-mm-yyyy')";
								}else if(dbtype.equals("MYSQL")){
									insertsql1 += "'1900-01-01 00:01:01'";
								}
							}else{
								throw new IBSException("字段["+colname+"]的数据类型类型错误["+coldatatype+"]！");
							}
						}else{
							insertsql1 += "null";
						}
						continue;
					}
					// Text becoming "数值" is cut to the new length and parsed as a Double: "12.50"
					// with length 3 becomes "12." and is written as 12.0; text that does not parse
					// gives 0.0 when required, else null.
					if(coldatatype0.equals("字符")){
						if(coldatatype.equals("数值")){
							try{
								String tmp = String.valueOf(value);
								if(tmp.length()>collength){
									tmp = tmp.substring(0, collength.intValue());
								}
								insertsql1 += Double.valueOf(tmp);
							}catch(Exception ex){
								if (notnull.equals("Y")) {
									insertsql1 += "0.0";
								}else{
									insertsql1 += "null";
								}
							}
						}else if(coldatatype.equals("整数")){
							try{
								String tmp = String.valueOf(value);
								if(tmp.length()>collength){
									tmp = tmp.substring(0, collength.intValue());
								}
								insertsql1 += Long.valueOf(tmp);
							}catch(Exception ex){
								if (notnull.equals("Y")) {
									insertsql1 += "0";
								}else{
									insertsql1 += "null";
								}
							}
						}else if(!coldatatype.equals("日期") && !coldatatype.equals("日期时间")){
							String tmp = (String) value;
							tmp = tmp.replaceAll("'{1}", "''");
							if(tmp.length()>collength){
								tmp = tmp.substring(0, collength.intValue());
							}
							insertsql1 += "'"+tmp+"'";
						}else{
							if (notnull.equals("Y")) {
								if(dbtype.equals("SQLSERVER")){
									insertsql1 += "'19000101'";
								}else if(dbtype.equals("ORACLE")){
									insertsql1 += "to_date('01-01-1900', 'dd-mm-yyyy')";
								}else if(dbtype.equals("MYSQL")){
									insertsql1 += "'1900-01-01 00:01:01'";
								}
							}else{
								insertsql1 += "null";
							}
						}
					}else if(coldatatype0.equals("数值") || coldatatype0.equals("整数")){
						if(coldatatype.equals("字符")){
							String tmp = String.valueOf(value);
							if(tmp.length()>collength){
								tmp = tmp.substring(0, collength.intValue());
							}
							insertsql1 += "'"+tmp+"'";
						}else if(!coldatatype.equals("日期") && !coldatatype.equals("日期时间")){
							String tmp = String.valueOf(value);
							if(tmp.length()>collength){
								tmp = tmp.substring(0, collength.intValue());
							}
							insertsql1 += tmp+"";
						}else{
							if (notnull.equals("Y")) {
								if(dbtype.equals("SQLSERVER")){
									insertsql1 += "'19000101'";
								}else if(dbtype.equals("ORACLE")){
									insertsql1 += "to_date('01-01-1900', 'dd-mm-yyyy')";
								}else if(dbtype.equals("MYSQL")){
									insertsql1 += "'1900-01-01 00:01:01'";
								}
							}else{
								insertsql1 += "null";
							}
						}
					}else if(coldatatype0.equals("日期") || coldatatype0.equals("日期时间")){
						if(coldatatype.equals("字符")){
							try{
								Date d = (Date) value;
								String tmp = "";
								if(coldatatype0.equals("日期")){
									SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
									tmp = format.format(d);
								}else{
									SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									tmp = format.format(d);
								}
								if(tmp.length()>collength){
									tmp = tmp.substring(0, collength.intValue());
								}
								insertsql1 += "'"+tmp+"'";
							}catch(Exception ex){
								if (notnull.equals("Y")) {
									insertsql1 += "'S'";
								}else{
									insertsql1 += "null";
								}
							}
						}else if(coldatatype.equals("数值")){
							if (notnull.equals("Y")) {
								insertsql1 += "0.0";
							}else{
								insertsql1 += "null";
							}
						}else if(coldatatype.equals("整数")){
							if (notnull.equals("Y")) {
								insertsql1 += "0";
							}else{
								insertsql1 += "null";
							}
						}else{
							// A date staying a date is formatted by the new type: yyyyMMdd on SQL
							// Server, to_date with yyyy-mm-dd on Oracle and yyyy-MM-dd on MySQL
							// for "日期", and a pattern with time for "日期时间".
							Date d = (Date) value;
							if(coldatatype.equals("日期")){
								if(dbtype.equals("SQLSERVER")){
									SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
									insertsql1 += "'"+format.format(d)+"'";
								}else if(dbtype.equals("ORACLE")){
									SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
									insertsql1 += "to_date('"+format.format(d)+"', 'yyyy-mm-dd')";
								}else if(dbtype.equals("MYSQL")){
									SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
									insertsql1 += "'"+format.format(d)+"'";
								}
							}else{
								if(dbtype.equals("SQLSERVER")){
									SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									insertsql1 += "'"+format.format(d)+"'";
								}else if(dbtype.equals("ORACLE")){
									SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									insertsql1 += "to_date('"+format.format(d)+"', 'yyyy-mm-dd hh24:mi:ss')";
								}else if(dbtype.equals("MYSQL")){
									SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									insertsql1 += "'"+format.format(d)+"'";
								}
							}
						}
					}
				}
			}
			// The two halves are joined into text such as insert into FOO(ID,SITENUM,AMT)
			// values(5,'S',0.0) and run at once.
			insertsql += ") values(";
			insertsql += insertsql1;
			insertsql += ")";

			super.getBaseDao().executeSql(insertsql);
		}
	}

	/**
	 * 同步ibstablecols/ibstablecolscfg表数据
	 * @param dbtype 当前数据库的类型
	 * @param tablename 需要同步的表名
	 * @throws Exception
	 */
	private void synTablecolsData(String dbtype, String tablename) throws Exception{
		//根据当前数据表的表名删除ibstablecols表中相对应的记录
		String delsql = "delete from ibstablecols where tablename='"+tablename+"'";
		// Replaces the applied column store of the table with the pending one: the old applied
		// rows are deleted, the pending rows and the table row are flagged 'N', and the pending
		// rows are copied with their IDs unchanged.
		super.getBaseDao().executeSql(delsql);

		//将IBSTABLECOLSCFG表中属于该表的数据全部状态更新为N
		String updatesql = "update ibstablecolscfg set changed='N' where tablename='"+tablename+"'";
		super.getBaseDao().executeSql(updatesql);

		String updatesql1 = "update ibstables set changed='N' where tablename='"+tablename+"'";
		super.getBaseDao().executeSql(updatesql1);

		//插入新的数据
		delsql = "insert into ibstablecols(ID, TABLENAME, COLNAME, COLNO, DBTYPE, HBTYPE, IBSDATATYPE, LENGTH, SCALE, NOTNULL, LISTNAME, SAMEASTABLE, SAMEASCOLUMN, CHANGED, ISPOSITIVE, REMARKS, TITLE, PRIMARYKEYSEQ, USERDEFINED, INSKEY, CLASSNAME, ISVIRTUAL, SEARCHABLE)";
		delsql +=" select ID, TABLENAME, COLNAME, COLNO, DBTYPE, HBTYPE, IBSDATATYPE, LENGTH, SCALE, NOTNULL, LISTNAME, SAMEASTABLE, SAMEASCOLUMN, CHANGED, ISPOSITIVE, REMARKS, TITLE, PRIMARYKEYSEQ, USERDEFINED, INSKEY, CLASSNAME, ISVIRTUAL, SEARCHABLE ";
		delsql +=" from ibstablecolscfg where tablename='"+tablename+"'";
		super.getBaseDao().executeSql(delsql);

		//更新idvalue字段的值
		if(dbtype.equals("MYSQL")){
			//首先查询ibstablecolscfg表的idvalue值
			long idvalue = 0;
			// When the lookup fails idvalue stays 0, and the IBSTABLECOLS generator is set to 0.
			try{
				List list0 = super.getBaseDao().findWithQuery(Ibsidgen.class, "tablename='IBSTABLECOLSCFG'");
				if(list0.size() > 0){
					Ibsidgen ibsidgen = (Ibsidgen) list0.get(0);
					idvalue = ibsidgen.getIdvalue();
				}
			}catch(Exception ex){
				log.error("查询IDVALUE出错", ex);
				ex.printStackTrace();
			}
			List list = super.getBaseDao().findWithQuery(Ibsidgen.class, "tablename='IBSTABLECOLS'");
			if(list.size() > 0){
				Ibsidgen ibsidgen = (Ibsidgen) list.get(0);
				ibsidgen.setIdvalue(Long.valueOf(idvalue));
				super.getBaseDao().updateObject(ibsidgen);
			}
		}else{
			String updatesql_idvalue = "update ibsidgen set idvalue=(select t.idvalue from ibsidgen t where t.tablename='IBSTABLECOLSCFG') where tablename='IBSTABLECOLS'";
			super.getBaseDao().executeSql(updatesql_idvalue);
		}
	}

	/**
	 * Discards pending edits by replacing the pending column rows of the table with copies of the
	 * applied rows; because synTablecolsData flags rows 'N' before copying, the restored rows
	 * normally come back flagged 'N'.
	 */
	@Override
	public void cancelDBConfig(Object obj) throws Exception {
		String tablename = ((Ibstables)obj).getTablename();
		//将IBSTABLECOLSCFG表中属于该表的数据全部删除掉，重新拷贝IBSTABLECOLS表中的数据
		String delsql = "delete from ibstablecolscfg where tablename='"+tablename+"'";
		super.getBaseDao().executeSql(delsql);

		//将ibstables表中该表的状态置为N
		String updatesql1 = "update ibstables set changed='N' where tablename='"+tablename+"'";
		super.getBaseDao().executeSql(updatesql1);

		//插入新的数据
		delsql = "insert into ibstablecolscfg(ID, TABLENAME, COLNAME, COLNO, DBTYPE, HBTYPE, IBSDATATYPE, LENGTH, SCALE, NOTNULL, LISTNAME, SAMEASTABLE, SAMEASCOLUMN, CHANGED, ISPOSITIVE, REMARKS, TITLE, PRIMARYKEYSEQ, USERDEFINED, INSKEY, CLASSNAME, ISVIRTUAL, SEARCHABLE)";
		delsql +=" select ID, TABLENAME, COLNAME, COLNO, DBTYPE, HBTYPE, IBSDATATYPE, LENGTH, SCALE, NOTNULL, LISTNAME, SAMEASTABLE, SAMEASCOLUMN, CHANGED, ISPOSITIVE, REMARKS, TITLE, PRIMARYKEYSEQ, USERDEFINED, INSKEY, CLASSNAME, ISVIRTUAL, SEARCHABLE ";
		delsql +=" from ibstablecols where tablename='"+tablename+"'";
		super.getBaseDao().executeSql(delsql);
	}

	// 从数据库表或视图中抽取字段及索引配置信息
	// 视图必须包含ID字段，否则无法使用
	@Override
	public void reflect(Object obj) throws Exception {
		// Tables and views are treated differently: a view needs an ID column, has its column rows
		// in both stores rebuilt from scratch and gets no indexes, while a table only gains rows
		// for columns not yet configured, plus its indexes.
		Ibstables ibstables = (Ibstables) obj;
		String tablename = ibstables.getTablename();

		GenralSQLTemplate genralSQLTemplate = new GenralSQLTemplate(this);
		String dbtype = IBSServer.getIBSServer().getDatabaseProductName();

		boolean table = false;
		DatabaseMetaData meta = genralSQLTemplate.getDatabaseMetaData();
	    String[] types = { "VIEW" };
	    ResultSet tbs = meta.getTables(null, null, tablename, types);
	    if (tbs.next()) {
	      // 当前视图存在
	    	table = true;
	    }
	    tbs.close();

	    if(table){
	    	ResultSet columns = meta.getColumns(null, null, tablename, "ID");
		    if(!columns.next()){
		    	throw new IBSException("该视图中没有ID字段，请添加！");
		    }
		    columns.close();
	    }

	    if(table){
	    	//首先清空当前视图的所有数据库配置字段信息
			super.getBaseDao().executeSql("delete from ibstablecolscfg where tablename='"+tablename+"'");
			super.getBaseDao().executeSql("delete from ibstablecols where tablename='"+tablename+"'");
		}

		//获得当前表的所有的字段的属性
		ResultSetMetaData tablemetadata = genralSQLTemplate.getTableMetaData(tablename);

		// JDBC numbers columns from 1, and colno takes that position, so when ID is at position 1
		// the first stored column gets colno 2.
		for(int i=1;i<tablemetadata.getColumnCount()+1;i++){
			String COLUMN_NAME = tablemetadata.getColumnName(i).toUpperCase();
			int COLUMN_SIZE = tablemetadata.getColumnDisplaySize(i);
			String TYPE_NAME = tablemetadata.getColumnTypeName(i);
			// DECIMAL_DIGITS holds the precision and NUM_PREC_RADIX the scale; for "数值" they
			// become length and scale, so a column declared with precision 12 and scale 2 is
			// stored as length 12, scale 2.
			int DECIMAL_DIGITS = tablemetadata.getPrecision(i);
			int NUM_PREC_RADIX = tablemetadata.getScale(i);
			// Only columnNullable (1) gives notnull "N"; columnNoNulls and columnNullableUnknown
			// both give "Y".
			int NULLABLE = tablemetadata.isNullable(i);

			if(COLUMN_NAME.equals("ID")){
				continue;
			}

			int existcount = 0;
			// For a table, a column that already has a pending row is skipped; for a view the
			// stores were just emptied, so the check is left out.
			if(!table){
				existcount = super.getBaseDao().selectCountByWhere(Ibstablecolscfg.class, "tablename='"+tablename+"' and colname='"+ COLUMN_NAME+ "'");
			}
			if(existcount > 0){
				continue;
			}

			Ibstablecolscfg ibstablecolscfg = null;
			if(TYPE_NAME != null){
				TYPE_NAME = TYPE_NAME.toUpperCase();
			}
			//不是主键的话就添加字段进去
			if(dbtype.equals("ORACLE")){
				ibstablecolscfg = new Ibstablecolscfg();
				ibstablecolscfg.setChanged("N");
				ibstablecolscfg.setColname(COLUMN_NAME);
				ibstablecolscfg.setColno(Long.parseLong(String.valueOf(i)));
				//根据当前的数据库字段类型转换成对应的hbtype类型

				String ibstype = Util.dbTypeToIbsType(dbtype, TYPE_NAME, NUM_PREC_RADIX);
				if(ibstype == null){
					throw new IBSException("从数据库实体中抽取字段信息有误，字段["+COLUMN_NAME+"]的数据类型不符合系统要求！");
				}
				if(ibstype.equals("数值")){
					ibstablecolscfg.setDbtype(ibstype);
					ibstablecolscfg.setHbtype(Util.ibsTypeToHbtype(ibstype));
					ibstablecolscfg.setIspositive("Y");
					ibstablecolscfg.setLength(Long.parseLong(String.valueOf(DECIMAL_DIGITS)));
					ibstablecolscfg.setScale(Long.parseLong(String.valueOf(NUM_PREC_RADIX)));
				}else if(ibstype.equals("整数")){
					ibstablecolscfg.setDbtype(ibstype);
					ibstablecolscfg.setHbtype(Util.ibsTypeToHbtype(ibstype));
					ibstablecolscfg.setIspositive("Y");
					ibstablecolscfg.setLength(Long.parseLong(String.valueOf(COLUMN_SIZE)));
					ibstablecolscfg.setScale(0L);
				}else if(ibstype.equals("日期时间")){
					ibstablecolscfg.setDbtype(ibstype);
					ibstablecolscfg.setHbtype(Util.ibsTypeToHbtype(ibstype));
					ibstablecolscfg.setIspositive("Y");
					ibstablecolscfg.setLength(0L);
					ibstablecolscfg.setScale(0L);
				}else{
					ibstablecolscfg.setDbtype(ibstype);
					ibstablecolscfg.setHbtype(Util.ibsTypeToHbtype(ibstype));
					ibstablecolscfg.setIspositive("Y");
					ibstablecolscfg.setLength(Long.parseLong(String.valueOf(COLUMN_SIZE)));
					ibstablecolscfg.setScale(0L);
				}
				ibstablecolscfg.setNotnull(NULLABLE==1?"N":"Y");
				ibstablecolscfg.setSearchable("是");
				ibstablecolscfg.setIsvirtual("否");
				ibstablecolscfg.setTablename(tablename);
				ibstablecolscfg.setTitle("字段"+COLUMN_NAME+"的描述");
				ibstablecolscfg.setUserdefined("Y");

				super.getBaseDao().saveObject(ibstablecolscfg);
				// The same definition is also saved into the applied store, so pending and applied
				// rows start out equal for the reflected column.
				super.getBaseDao().saveObject(copyValueFromObject(ibstablecolscfg, new Ibstablecols()));

				log.info("添加了数据库配置字段-----:"+COLUMN_NAME);
				log.info("长度:"+COLUMN_SIZE);
				log.info("必输:"+(NULLABLE==1?"N":"Y"));
				log.info("数据类型:"+TYPE_NAME);
				log.info("数值的长度:"+DECIMAL_DIGITS);
				log.info("数值小数位:"+NUM_PREC_RADIX);
			}else if (dbtype.equals("SQLSERVER") || dbtype.equals("MYSQL")){
				ibstablecolscfg = new Ibstablecolscfg();
				ibstablecolscfg.setChanged("N");
				ibstablecolscfg.setColname(COLUMN_NAME);
				ibstablecolscfg.setColno(Long.parseLong(String.valueOf(i)));
				//根据当前的数据库字段类型转换成对应的hbtype类型
				String ibstype = Util.dbTypeToIbsType(dbtype, TYPE_NAME, NUM_PREC_RADIX);
				if(ibstype == null){
					throw new IBSException("从数据库实体中抽取字段信息有误，字段["+COLUMN_NAME+"]的数据类型不符合系统要求！");
				}
				if(ibstype.equals("数值")){
					ibstablecolscfg.setDbtype(ibstype);
					ibstablecolscfg.setHbtype(Util.ibsTypeToHbtype(ibstype));
					ibstablecolscfg.setIspositive("Y");
					ibstablecolscfg.setLength(Long.parseLong(String.valueOf(DECIMAL_DIGITS)));
					ibstablecolscfg.setScale(Long.parseLong(String.valueOf(NUM_PREC_RADIX)));
				}else if(ibstype.equals("整数")){
					ibstablecolscfg.setDbtype(ibstype);
					ibstablecolscfg.setHbtype(Util.ibsTypeToHbtype(ibstype));
					ibstablecolscfg.setIspositive("Y");
					ibstablecolscfg.setLength(Long.parseLong(String.valueOf(COLUMN_SIZE)));
					ibstablecolscfg.setScale(0L);
				}else if(ibstype.equals("日期时间")){
					ibstablecolscfg.setDbtype(ibstype);
					ibstablecolscfg.setHbtype(Util.ibsTypeToHbtype(ibstype));
					ibstablecolscfg.setIspositive("Y");
					ibstablecolscfg.setLength(0L);
					ibstablecolscfg.setScale(0L);
				}else{
					ibstablecolscfg.setDbtype(ibstype);
					ibstablecolscfg.setHbtype(Util.ibsTypeToHbtype(ibstype));
					ibstablecolscfg.setIspositive("Y");
					ibstablecolscfg.setLength(Long.parseLong(String.valueOf(COLUMN_SIZE)));
					ibstablecolscfg.setScale(0L);
				}
				ibstablecolscfg.setNotnull(NULLABLE==1?"N":"Y");
				ibstablecolscfg.setSearchable("是");
				ibstablecolscfg.setIsvirtual("否");
				ibstablecolscfg.setTablename(tablename);
				ibstablecolscfg.setTitle("字段"+COLUMN_NAME+"的描述");
				ibstablecolscfg.setUserdefined("Y");

				super.getBaseDao().saveObject(ibstablecolscfg);
				super.getBaseDao().saveObject(copyValueFromObject(ibstablecolscfg, new Ibstablecols()));

				log.info("添加了数据库配置字段-----:"+COLUMN_NAME);
				log.info("长度:"+COLUMN_SIZE);
				log.info("必输:"+(NULLABLE==1?"N":"Y"));
				log.info("数据类型:"+TYPE_NAME);
				log.info("数值的整数位长度:"+DECIMAL_DIGITS);
				log.info("数值的小数位长度:"+NUM_PREC_RADIX);
			}
		}

			//IBSTABLEINDEX
	    	//IBSTABLEINDEXKEY
			Vector keysvect = new Vector();
			// Index rows come one per index column; a key row already stored for the same index,
			// table and column is skipped, so reflecting again adds only new keys.
			if(!table){
				ResultSet INDEXS = meta.getIndexInfo(null, null, tablename, false, false);
				while (INDEXS.next()) {
					String IDXNAME = INDEXS.getString("INDEX_NAME");//抽取索引名称
					String COLUMN_NAME = INDEXS.getString("COLUMN_NAME");//抽取字段名称
					//NON_UNIQUE为true表示非唯一索引
					String ISUNIQUE = INDEXS.getBoolean("NON_UNIQUE")==true?"否":"是";
					//抽取该索引的升降序，可能出现的取值为：A → 升序；D → 降序；NULL → 不排序
					String ORDERBY = INDEXS.getString("ASC_OR_DESC");//对应IBSTABLEINDEXKEY对象的ORDERBY属性

					if(IDXNAME != null && COLUMN_NAME != null){
						IDXNAME = IDXNAME.toUpperCase();
						COLUMN_NAME = COLUMN_NAME.toUpperCase();

						//如果已经存在该索引键值则不需要重新添加
						boolean haskey = super.getBaseDao().selectCountByWhere(Ibstabindexkey.class, "idxname='"+IDXNAME+"' and tablename='"+tablename+"' and colname='"+COLUMN_NAME+"'") > 0?true:false;
						if(haskey){
							continue;
						}
						// Oracle only replaces a null order with "ASC" and keeps the driver value
						// as returned; SQL Server and MySQL map "A" or null to "ASC" and any other
						// value to "DESC".
						if(dbtype.equals("ORACLE")){
							ORDERBY = ORDERBY==null?"ASC":ORDERBY;
						}

						if(dbtype.equals("SQLSERVER") || dbtype.equals("MYSQL")){
							if(ORDERBY!=null && !ORDERBY.equalsIgnoreCase("A")){
								ORDERBY = "DESC";
							}else{
								ORDERBY = "ASC";
							}
						}

						// Keys on ID are skipped before the index row is created, so an index
						// whose only column is ID leaves no rows at all.
						if(COLUMN_NAME.equalsIgnoreCase("ID")){
							continue;
						}
						//相同的索引需要判断
						if(!keysvect.contains(IDXNAME)){
							Ibstabindex ibstabindex = new Ibstabindex();
							ibstabindex.setTablename(tablename);//表名
							ibstabindex.setIdxname(IDXNAME);//索引名
							ibstabindex.setDescription("索引"+IDXNAME);
							ibstabindex.setChanged("N");//新增加的，这里状态为N
							ibstabindex.setIsunique(ISUNIQUE);
							super.getBaseDao().saveObject(ibstabindex);

							keysvect.add(IDXNAME);

							log.info("提取数据表索引--------:"+IDXNAME);
						}

						//以下是对表ibstabindexkey的添加
						Ibstabindexkey ibstabindexkey = new Ibstabindexkey();
						ibstabindexkey.setChanged("N");
						ibstabindexkey.setColname(COLUMN_NAME);
						// The sequence is the row position in the whole metadata result, not
						// within the index, so the third result row gets 3 even when it is the
						// first column of its index.
						ibstabindexkey.setColseq(new Long(INDEXS.getRow()));
						ibstabindexkey.setIdxname(IDXNAME);
						ibstabindexkey.setOrderby(ORDERBY);
						ibstabindexkey.setTablename(tablename);
						super.getBaseDao().saveObject(ibstabindexkey);

						log.info("COLUMN_NAME:"+COLUMN_NAME);
						log.info("UNIQUE:"+ISUNIQUE);
						log.info("ASC_OR_DESC:"+ORDERBY);
					}
				}
				INDEXS.close();
			}

			//更改配置状态
			//首先更改状态,配置完成后就置为N，否则在索引创建过程中容易报错
			ibstables.setChanged("N");
			// super.save is used, so the ID generator seeding and SITENUM/CORPNUM columns of save
			// above are not applied here.
			super.save(ibstables);
	}

	@Override
	public void checkidgen(Object obj) throws Exception {
		// Sets the ID generator of the table to the current largest ID, read by HQL from the
		// entity named by Util.toFirstUpcase of the table name; a failing query means no mapped
		// entity and raises IBSException.
		String tablename = ((Ibstables)obj).getTablename();
		long maxid = 1;
		try{
			//查询实体表当前的最大ID
			maxid = super.getBaseDao().selectLongMaxByHql("select max(t.id) from "+Util.toFirstUpcase(tablename)+ " t");
		}catch(Exception ex){
			throw new IBSException("不存在实体映射文件及实体类："+ex.getMessage());
		}
		// With no generator row one is created with seed 1; otherwise only idvalue is replaced and
		// the seed is kept.
		List list0 = super.getBaseDao().findWithQuery(Ibsidgen.class, "tablename='"+tablename+"'");
		if(list0.size() <= 0){
			Ibsidgen ibsidgen = new Ibsidgen();
			ibsidgen.setTablename(tablename);
			ibsidgen.setIdvalue(Long.valueOf(maxid));
			ibsidgen.setSeed(Long.valueOf(1));

			super.getBaseDao().saveObject(ibsidgen);
		}else{
			Ibsidgen ibsidgen = (Ibsidgen) list0.get(0);
			ibsidgen.setIdvalue(Long.valueOf(maxid));
			super.getBaseDao().updateObject(ibsidgen);
		}
	}

	@Override
	public void reConfig(Object obj) throws Exception {
		// Refreshes the runtime state for one table: the cached TableInfo, a prototype Spring bean
		// for its service class, and the relation info built from its parent relations.
		Ibstables ibstables = (Ibstables) obj;
		IBSServer server = IBSServer.getIBSServer();
		TableInfo tableinfo = server.getIbstablesinfo().get(ibstables.getTablename());
		if(tableinfo == null){
			tableinfo = new TableInfo();
			server.getIbstablesinfo().put(ibstables.getTablename(), tableinfo);
		}
		//重新把当前修改的信息更新到系统参数中
		tableinfo.setIbstables(ibstables);
		ConfigurableListableBeanFactory conFact = ((XmlWebApplicationContext) server.getSpringContext()).getBeanFactory();
		Class objc = null;
		try{
			// Both classes have to be loadable by Class.forName, so genobj and genbiz output must
			// already be compiled onto the class path; a missing class raises IBSException before
			// anything is registered.
			objc = Class.forName(ibstables.getServicename());
		}catch(ClassNotFoundException ex){
			throw new IBSException("业务类加载失败，请检查业务类["+ibstables.getServicename()+"]是否存在！");
		}
		Class mainClass=null;
		try{
			mainClass = Class.forName(ibstables.getClassname());
		}catch(ClassNotFoundException ex){
			throw new IBSException("对象类加载失败，请检查对象类["+ibstables.getClassname()+"]是否存在！");
		}

		if(objc != null){
			try{
				// The bean receives the shared IBOBaseDao, the domain class and the table name as
				// properties, and prototype scope gives each lookup a new service instance.
				AbstractBeanDefinition bd = BeanDefinitionBuilder.rootBeanDefinition(objc).addPropertyValue("baseDao", server.getSpringContext().getBean("IBOBaseDao")).addPropertyValue("mainClass", mainClass).addPropertyValue("mainTable", ibstables.getTablename()).getBeanDefinition();
				bd.setScope(BeanDefinition.SCOPE_PROTOTYPE);
				//注册服务类
				BeanDefinitionRegistry factory = (BeanDefinitionRegistry) conFact;
				// The bean is named after the lower-cased table name plus "Srv", so table Order
				// registers orderSrv; a BeanDefinitionStoreException is only printed and the
				// method goes on to reload the caches.
				factory.registerBeanDefinition(ibstables.getTablename().toLowerCase()+"Srv", bd);

			}catch(BeanDefinitionStoreException ex){
				ex.printStackTrace();
			}
		}

		log.info("重新加载配置信息");
		//清空
		tableinfo.getColumnsInfo().clear();
		tableinfo.getAllIndexKeys().clear();
		tableinfo.getIndexInfos().clear();

		//修改某表结构时也需要更新
		RelationInfo relationinfo = server.getIbsrelationinfo().get(ibstables.getTablename());
		if(relationinfo == null){
			relationinfo = new RelationInfo(ibstables.getTablename());
			server.getIbsrelationinfo().put(ibstables.getTablename(),relationinfo);
		}

		//重新加载所有关联关系
		List list = super.getBaseDao().findWithQuery(Ibsrelation.class, "parent='"+ibstables.getTablename()+"'");
		for(int i=0;i<list.size();i++){
			Ibsrelation ibsrelation = (Ibsrelation) list.get(i);
			if(ibsrelation.getReltype().equals("一对一")){
				relationinfo.addOutRelationInfo(ibsrelation);
			}else if(ibsrelation.getReltype().equals("一对多")){
				relationinfo.addChildRelationInfo(ibsrelation);
			}
		}
	}

	/**
	 * Adds the primary key constraint PK_ followed by the table name on ID for Oracle or SQL
	 * Server; for MySQL, or any other product name, nothing is run.
	 */
	@Override
	public void createpk(Object obj) throws Exception {
		//目前只是创建索引（经过配置类中检测判断出当前表的主键索引不存在的时候）

		GenralSQLTemplate genralSQLTemplate = new GenralSQLTemplate(super.getBaseDao().getHiberTemplate());
		Ibstables ibstables = (Ibstables) obj;

		String dbsql = "";
		//获得当前数据库的类型
		String dbtype = IBSServer.getIBSServer().getDatabaseProductName();
		if(dbtype.equals("ORACLE")){
			dbsql = "alter table "+ibstables.getTablename()+" add constraint PK_"+ibstables.getTablename()+" primary key (ID)";
			log.info("创建数据库索引...................................................");
			log.info(dbsql);
			//创建数据库索引
			genralSQLTemplate.execute(dbsql);
		}else if(dbtype.equals("SQLSERVER")){
			// On SQL Server the key is clustered and placed on the PRIMARY filegroup, and the
			// statement is run through createTable instead of execute.
			dbsql = "ALTER TABLE "+ibstables.getTablename()+" ADD CONSTRAINT PK_"+ibstables.getTablename()+" PRIMARY KEY CLUSTERED(ID) ON [PRIMARY]";
			log.info("创建数据库索引...................................................");
			log.info(dbsql);
			//创建主键
			genralSQLTemplate.createTable(dbsql);
		}
	}
}
