/*
 * Hands an Ibslist record to the server through setIbslist. Any other type fails the cast with
 * ClassCastException.
 */
package obvilor.business.ibs;

import obvilor.domain.ibs.Ibslist;
import obvilor.system.IBOBaseImpl;
import obvilor.system.IBSServer;

/**
 * 值列表(Ibslist)
 */
public class IbslistImpl extends IBOBaseImpl implements IbslistSrv {

	public void reConfig(Object obj) throws Exception {
		IBSServer.getIBSServer().setIbslist((Ibslist) obj);
	}
}
