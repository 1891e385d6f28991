/*
 * Backs the editing window for table-configuration records. It sets defaults for new records and
 * calls the service to generate entity and business classes, apply or cancel schema changes, build
 * keys and indexes, map database objects and reload configuration. Most actions share one guard
 * sequence: refuse on the list tab, then refuse while the record is added or modified but unsaved,
 * then cast getMainSrv() to IbstablesSrv and call it, often after a Yes/No Messagebox. On load and
 * on tab switch, the chart tab is refreshed from the main record's id and the main table.
 */
package obvilor.ui.ibs;

import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Tabpanel;

import obvilor.business.ibs.IbstablesSrv;
import obvilor.domain.ibs.Ibstables;
import obvilor.system.kpi.EChartWindow;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.MainWindow;
import obvilor.system.util.GenralSQLTemplate;
import obvilor.system.util.Util;

import java.util.List;

import org.apache.log4j.Logger;

public class IbstablesWindow extends MainWindow implements InfWindow {
	/**
	 * Shared logger, used only by createpk and createallpk to record key and index failures.
	 */
	private static Logger log = Logger.getLogger(IbstablesWindow.class);

	public void onInitTabpanel(Tabpanel tabpanel) throws Exception {
	}

	@Override
	public void initData() throws Exception {
		// The parent runs first so getMainObject() holds the loaded record before its id is passed
		// to the chart refresh.
		super.initData();
		Ibstables mainObj = (Ibstables) this.getMainObject();
		if (this.selectedTabid.equals("chart")) {
			EChartWindow echart = (EChartWindow) getFellow("echart");
			if (echart != null) {
				echart.refreshChart(mainObj.getId(), this.getMainTable());
			}
		}
	}

	/**
	 * Reads the selectedTabid field rather than the tabid argument, and repeats the chart refresh
	 * from initData so the chart tab shows the current record.
	 */
	public void onSelectedTab(String tabid) throws Exception {
		if (this.selectedTabid.equals("chart")) {
			Ibstables mainObj = (Ibstables) this.getMainObject();
			EChartWindow echart = (EChartWindow) getFellow("echart");
			if (echart != null) {
				echart.refreshChart(mainObj.getId(), this.getMainTable());
			}
		}
	}

	public boolean addNew() throws Exception {
		Ibstables main = new Ibstables();
		// Changed is set to A, one of the two values configdb accepts, so a new table can be
		// configured in the database once it has been saved, with no further edits.
		main.setChanged("A");
		main.setRestoredata("N");
		main.setUserdefined("N");
		main.setLogenable("否");
		main.setClassname("obvilor.domain.");
		main.setAuthlevel("系统级");
		main.setIssystem("否");
		this.mainObject = main;
		return true;
	}

	/**
	 * Checks run in this order before the entity class is generated: a record is open, it has no
	 * unsaved changes, the service name is set, has no '?' past its first character and starts
	 * with obvilor.business., the class name is set and has no '?' past its first character, and
	 * column records exist. Each failed check shows a message and returns without calling the
	 * service.
	 */
	public void genobj() throws Exception {
		if (this.selectedTabid.equals("list")) {
			Messagebox.show("请选择一条主记录，然后再点击该菜单！");
			return;
		}

		if (this.getObjStatus() == MODIFIED || this.getObjStatus() == ADDED) {
			Messagebox.show("执行该菜单前，请先保存数据！");
			return;
		}

		Ibstables main = (Ibstables) this.getMainObject();

		if (Util.isNull(main.getServicename())
				|| main.getServicename().indexOf("?") > 0) {
			Messagebox.show("请指定正确的业务类全路径名称！("
					+ main.getServicename() + ")");
			return;
		}
		// As the message says, business classes must sit under obvilor.business. so transactions
		// apply to them.
		if (!main.getServicename().startsWith("obvilor.business.")) {
			Messagebox.show("业务类全路径名称必须以inbasis.business.开头（为了能够实现事务管理）！");
			return;
		}
		if (Util.isNull(main.getClassname())
				|| main.getClassname().indexOf("?") > 0) {
			Messagebox.show("请指定正确的对象类全路径名称！(" + main.getClassname() + ")");
			return;
		}

		// Counts column records linked through the ibstablecolsTable relation; a count of zero or
		// less stops here with a request to create the fields first.
		int ichildcount = this.getMainSrv().getCountByRelation(
				this.getMainObject(), "ibstablecolsTable");
		if (ichildcount <= 0) {
			Messagebox.show("请创建字段数据！");
			return;
		}

		IbstablesSrv srv = (IbstablesSrv) this.getMainSrv();
		srv.genobj(this.getMainObject());
		Messagebox.show("已经生成对象实体类！");
	}

	/**
	 * Runs the same checks as genobj except the column count, then asks the service to generate
	 * the business class.
	 */
	public void genbiz() throws Exception {
		if (this.selectedTabid.equals("list")) {
			Messagebox.show("请选择一条主记录，然后再点击该菜单！");
			return;
		}

		if (this.getObjStatus() == MODIFIED || this.getObjStatus() == ADDED) {
			Messagebox.show("执行该菜单前，请先保存数据！");
			return;
		}

		Ibstables main = (Ibstables) this.getMainObject();

		if (Util.isNull(main.getServicename())
				|| main.getServicename().indexOf("?") > 0) {
			Messagebox.show("请指定正确的业务类全路径名称！("
					+ main.getServicename() + ")");
			return;
		}
		if (!main.getServicename().startsWith("obvilor.business.")) {
			Messagebox.show("业务类全路径名称必须以inbasis.business.开头（为了能够实现事务管理）！");
			return;
		}
		if (Util.isNull(main.getClassname())
				|| main.getClassname().indexOf("?") > 0) {
			Messagebox.show("请指定正确的对象类全路径名称！(" + main.getClassname() + ")");
			return;
		}

		IbstablesSrv srv = (IbstablesSrv) this.getMainSrv();
		srv.genbiz(this.getMainObject());
		Messagebox.show("已经生成了业务类！");
	}

	/**
	 * Applies the table definition to the database schema. Besides the usual guards it needs at
	 * least one column record and a Changed value of A or C; a null or any other value means no
	 * key data changed, and the method stops.
	 */
	public void configdb() throws Exception {
		if (this.selectedTabid.equals("list")) {
			Messagebox.show("请选择一条主记录，然后再点击该菜单！");
			return;
		}

		if (this.getObjStatus() == MODIFIED || this.getObjStatus() == ADDED) {
			Messagebox.show("执行数据库配置前，请先保存数据！");
			return;
		}

		int ichildcount = this.getMainSrv().getCountByRelation(
				this.getMainObject(), "ibstablecolsTable");
		if (ichildcount <= 0) {
			Messagebox.show("请创建字段数据！");
			return;
		}

		Ibstables ibs = (Ibstables) this.getMainObject();
		String strstatus = ibs.getChanged();
		if (strstatus == null
				|| (!strstatus.equals("A") && !strstatus.equals("C"))) {
			Messagebox.show("没有对数据库配置关键数据进行修改,不需要执行数据库配置！");
			return;
		}
		String strinfo = "请再次确认是否需要执行数据库表的修改？\n"
				+ "（在执行该操作之前，请先备份表数据！）";
		// Two confirmations in a row must both return YES before the schema is altered.
		int inumber = Messagebox.show(strinfo, "确定执行数据库修改吗？",
				Messagebox.YES | Messagebox.NO, "");
		if (inumber == Messagebox.YES) {
			strinfo = "数据库配置操作说明：\n" + "1.此操作可能会对存在的数据先备份。\n"
					+ "2.然后在后台数据库中修改实体表结构。\n" + "3.最后恢复备份数据（可能会出现数据截断长度等变化）。\n"
					+ "（如果本过程中出现数据恢复有错误，请手动恢复数据）。";
			// This second dialog restates the backup, alter and restore steps. Its answer
			// overwrites inumber, so only a YES here reaches the service.
			inumber = Messagebox.show(strinfo, "提示！！！", Messagebox.YES | Messagebox.NO, "");
		} else {
			return;
		}

		if (inumber == Messagebox.YES) {
			IbstablesSrv srv = (IbstablesSrv) this.getMainSrv();
			// refreshData and the success message run only when the service returns true; a false
			// result ends with no message.
			if (srv.configdb(this.getMainObject())) {
				refreshData();
				Messagebox.show("数据库配置执行成功！");
			}
		}
	}

	/**
	 * Asks the service to undo this table's database changes after one confirmation, then reloads
	 * the window data.
	 */
	public void cancelcfg() throws Exception {
		if (this.selectedTabid.equals("list")) {
			Messagebox.show("请选择一条主记录，然后再点击该菜单！");
			return;
		}

		if (this.getObjStatus() == MODIFIED || this.getObjStatus() == ADDED) {
			Messagebox.show("执行该操作之前，请先保存数据！");
			return;
		}
		String strinfo = "确定取消数据库修改？\n" + "此操作将会恢复对该表的数据库修改。";
		int inumber = Messagebox.show(strinfo, "提示！！！", Messagebox.YES | Messagebox.NO, "");
		if (inumber == Messagebox.YES) {
			IbstablesSrv srv = (IbstablesSrv) this.getMainSrv();
			srv.cancelDBConfig(this.getMainObject());
			refreshData();
		}
	}

	public void createidx() throws Exception {
		if (this.selectedTabid.equals("list")) {
			Messagebox.show("请选择一条主记录，然后再点击该菜单！");
			return;
		}

		if (this.getObjStatus() == MODIFIED || this.getObjStatus() == ADDED) {
			Messagebox.show("创建索引前，请先保存数据！");
			return;
		}

		String strinfo = "确定重新创建该表的所有索引吗？";
		int inumber = Messagebox.show(strinfo, "提示！！！", Messagebox.YES | Messagebox.NO, "");
		if (inumber == Messagebox.YES) {
			IbstablesSrv srv = (IbstablesSrv) this.getMainSrv();
			srv.createidx(this.getMainObject());
			Messagebox.show("数据库表索引已经重新创建！");
		}

	}

	/**
	 * Maps database tables and views into the configuration after confirmation; clear() follows
	 * the service call instead of refreshData().
	 */
	public void reflect() throws Exception {
		if (this.selectedTabid.equals("list")) {
			Messagebox.show("请选择一条主记录，然后再点击该菜单操作！");
			return;
		}

		if (this.getObjStatus() == MODIFIED || this.getObjStatus() == ADDED) {
			Messagebox.show("映射实体表之前，请先保存数据！");
			return;
		}

		IbstablesSrv srv = (IbstablesSrv) this.getMainSrv();

		String strinfo = "确定将数据库对象（表和视图）映射到数据库配置中吗？";
		int inumber = Messagebox.show(strinfo, "提示！！！", Messagebox.YES | Messagebox.NO, "");
		if (inumber == Messagebox.YES) {
			srv.reflect(this.getMainObject());
			this.clear();
			Messagebox.show("数据库实体表映射到数据库配置成功！");
		}
	}

	/**
	 * Opens the id-generator popup for the current main object with no tab or save-state checks.
	 */
	public void viewidgen() throws Exception {
		this.popupDialog(this.mainObject, "/ibs/ibsidgenpopup.xul");
	}

	public void checkidgen() throws Exception {
		if (this.selectedTabid.equals("list")) {
			Messagebox.show("请选择一条主记录，然后再点击该菜单操作！");
			return;
		}
		if (this.getObjStatus() == MODIFIED || this.getObjStatus() == ADDED) {
			Messagebox.show("更新数据主键信息之前，请先保存数据！");
			return;
		}
		IbstablesSrv srv = (IbstablesSrv) this.getMainSrv();
		srv.checkidgen(this.getMainObject());
		// Reloads after the service call so the updated key information is shown; reconfig below
		// does not reload.
		refreshData();
		Messagebox.show("更新数据主键信息成功！");
	}

	public void reconfig() throws Exception {
		if (this.selectedTabid.equals("list")) {
			Messagebox.show("请选择一条主记录，然后再点击该菜单操作！");
			return;
		}

		if (this.getObjStatus() == MODIFIED || this.getObjStatus() == ADDED) {
			Messagebox.show("执行该操作之前，请先保存数据！");
			return;
		}
		IbstablesSrv srv = (IbstablesSrv) this.getMainSrv();
		srv.reConfig(this.getMainObject());
		Messagebox.show("已经重新加载配置了！");
	}

	/**
	 * Unlike the other actions it has no list-tab check, only the unsaved-changes guard. The
	 * primary key is created before the indexes, and any failure is logged and rethrown, so the
	 * success message is skipped.
	 */
	public void createpk() throws Exception {
		if (this.getObjStatus() == MODIFIED || this.getObjStatus() == ADDED) {
			Messagebox.show("执行该操作之前，请先保存数据！");
			return;
		}
		IbstablesSrv srv = (IbstablesSrv) this.getMainSrv();
		// Errors from key or index creation are logged and passed on; the message below is shown
		// only on success.
		try {
			srv.createpk(this.getMainObject());
			srv.createidx(this.getMainObject());
		} catch (Exception e) {
			log.error("创建主键和索引出错", e);
			throw e;
		}
		Messagebox.show("已经创建了索引！");
	}

	public void createallpk() throws Exception {
		String strinfo = "确定要创建所有表的主键和索引吗？";
		int inumber = Messagebox.show(strinfo, "提示！！！", Messagebox.YES | Messagebox.NO, "");
		if (inumber == Messagebox.YES) {
			IbstablesSrv srv = (IbstablesSrv) this.getMainSrv();
			// Each record returned by findWithQuery(null) is handled on its own. Tables that
			// hasTable does not find are skipped, and an exception is logged and the loop goes on,
			// so one failing table does not stop the rest or reach the user. No success message
			// follows.
			List list = srv.findWithQuery(null);
			for (int i = 0; i < list.size(); i++) {
				Ibstables ibs = (Ibstables) list.get(i);
				String strTmp = ibs.getTablename();
				// A new GenralSQLTemplate over the same service is built on every iteration.
				GenralSQLTemplate gtl = new GenralSQLTemplate(srv);
				try {
					if (gtl.hasTable(strTmp)) {
						srv.createpk(ibs);
						srv.createidx(ibs);
					}
				} catch (Exception e) {
					log.error("创建主键和索引", e);
				}
			}

		}
	}
}
