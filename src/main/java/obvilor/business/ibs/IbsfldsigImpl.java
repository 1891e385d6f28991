/*
 * Puts a signature record into the server-wide collection that getIbsfldsiginfo returns, keyed by
 * the record's fldsig.
 */
package obvilor.business.ibs;

import obvilor.domain.ibs.Ibsfldsig;
import obvilor.system.IBOBaseImpl;
import obvilor.system.IBSServer;

/**
 * 字段签名(Ibsfldsig)
 */
public class IbsfldsigImpl extends IBOBaseImpl implements IbsfldsigSrv {

	public void reConfig(Object obj) throws Exception {
		// Any argument that is not an Ibsfldsig throws ClassCastException here, before the
		// collection is touched.
		Ibsfldsig ibsfldsig = (Ibsfldsig) obj;
		IBSServer.getIBSServer().getIbsfldsiginfo().put(ibsfldsig.getFldsig(), ibsfldsig);
	}
}
