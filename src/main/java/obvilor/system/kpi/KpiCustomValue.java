package obvilor.system.kpi;

import obvilor.domain.kpi.Kpitarget;
import obvilor.system.IBOBaseSrv;

/**
 * 自定义类指标：Kpitarget的kpitype为"自定义类"时，kpisql为实现本接口的类名（须有无参构造）。
 */
public interface KpiCustomValue {

	/** 返回指标值；obj为图形所在的当前记录，没有时为null */
	public Double execute(Kpitarget kpitarget, IBOBaseSrv srv, Object obj) throws Exception;
}
