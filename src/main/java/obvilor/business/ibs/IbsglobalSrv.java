package obvilor.business.ibs;

import obvilor.system.IBOBaseSrv;

/**
 * 全局参数(Ibsglobal)
 */
public interface IbsglobalSrv extends IBOBaseSrv {

	//重新加载到系统缓存
	public void reConfig(Object obj) throws Exception;
}
