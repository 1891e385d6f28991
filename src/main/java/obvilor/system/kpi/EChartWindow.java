/*
 * ZK window that keeps one IChart as its first child and redraws it for a record. The table name
 * selects the Kpipicture and its Kpilink rows, and each link's y value is computed from its
 * Kpitarget against the loaded record, then passed with the links to IChart.draw.
 */
package obvilor.system.kpi;

import java.util.List;

import org.zkoss.zul.Window;

import obvilor.domain.kpi.Kpilink;
import obvilor.domain.kpi.Kpipicture;
import obvilor.domain.kpi.Kpitarget;
import obvilor.system.IBOBaseDao;
import obvilor.system.IBOBaseSrv;
import obvilor.system.IBOSrvUtil;
import obvilor.system.IBSServer;
import obvilor.system.util.Util;

/**
 * 记录的KPI图形：画图形编号(kptnum)为表名的Kpipicture，指标值按当前记录计算。
 */
public class EChartWindow extends Window {

	public void refreshChart(Long id, String table) throws Exception {
		// An existing IChart first child is reused, otherwise one is created and attached, so
		// repeated refreshes draw into the same image.
		IChart chart = getFirstChild() instanceof IChart ? (IChart) getFirstChild() : new IChart();
		if (chart.getParent() == null)
			appendChild(chart);
		IBOBaseDao dao = IBOSrvUtil.getBaseDao();
		List pics = dao.findBy(Kpipicture.class, "kptnum", table);
		// With no picture for this table, the image is cleared.
		if (pics.isEmpty()) {
			chart.setSrc(null);
			return;
		}
		// A null id computes indicators with no record; otherwise the record is loaded through the
		// table's configured class name, which needs the table to be in IBSServer's cache.
		Object record = id == null ? null
				: dao.findById(Class.forName(IBSServer.getIBSServer().getIbstables(table).getClassname()), id);
		IBOBaseSrv srv = IBOSrvUtil.getSrv(table);
		List links = dao.findBy(Kpilink.class, "kptnum", table);
		Number[] y = new Number[links.size()];
		// y[i] belongs to links.get(i); draw relies on that pairing.
		for (int i = 0; i < y.length; i++)
			y[i] = yValue(dao, srv, (Kpilink) links.get(i), record);
		chart.draw((Kpipicture) pics.get(0), links, y);
	}

	/** 同Fldypoint：实数取kpisql的值，SQL执行按记录格式化后的HQL取首行，自定义类由KpiCustomValue计算 */
	private static Double yValue(IBOBaseDao dao, IBOBaseSrv srv, Kpilink link, Object record) throws Exception {
		List l = dao.findBy(Kpitarget.class, "kpinum", link.getKpinum());
		// Zero or several targets for one kpinum yield 0.
		if (l.size() != 1)
			return 0.0;
		Kpitarget kpi = (Kpitarget) l.get(0);
		if ("SQL".equals(kpi.getKpitype()))
			return Double.valueOf(dao.selectListByHql(Util.FormatSql(record, kpi.getKpisql())).get(0).toString());
		// Here kpisql holds the number itself.
		if ("实数".equals(kpi.getKpitype()))
			return Double.valueOf(kpi.getKpisql());
		// The class named in kpisql is instantiated with its no-arg constructor on every call; a
		// class that does not implement KpiCustomValue yields 0.
		if ("自定义类".equals(kpi.getKpitype())) {
			Object obj = Class.forName(kpi.getKpisql()).getDeclaredConstructor().newInstance();
			if (obj instanceof KpiCustomValue)
				return ((KpiCustomValue) obj).execute(kpi, srv, record);
		}
		return 0.0;
	}
}
