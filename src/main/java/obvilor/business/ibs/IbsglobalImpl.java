/*
 * Hands a global-parameter record to the server as its current Ibsglobal.
 */
package obvilor.business.ibs;

import obvilor.domain.ibs.Ibsglobal;
import obvilor.system.IBOBaseImpl;
import obvilor.system.IBSServer;

/**
 * 全局参数(Ibsglobal)
 */
public class IbsglobalImpl extends IBOBaseImpl implements IbsglobalSrv {

	//logcfg同时应用到日志配置
	public void reConfig(Object obj) throws Exception {
		// Any argument that is not an Ibsglobal fails the cast with ClassCastException before
		// setIbsglobal is called.
		IBSServer.getIBSServer().setIbsglobal((Ibsglobal) obj);
	}
}
