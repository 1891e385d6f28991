package obvilor.business.ibs;

import obvilor.system.IBOBaseSrv;

/**
 * 值列表(Ibslist)
 */
public interface IbslistSrv extends IBOBaseSrv {

	//重新加载到系统缓存
	public void reConfig(Object obj) throws Exception;
}
