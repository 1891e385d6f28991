package obvilor.business.ibs;

import obvilor.system.IBOBaseSrv;

/**
 * 字段签名(Ibsfldsig)
 */
public interface IbsfldsigSrv extends IBOBaseSrv {

	//重新加载到系统缓存
	public void reConfig(Object obj) throws Exception;
}
