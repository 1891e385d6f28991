/*
 * Password change passes the user record, new password already set, unchanged to the inherited
 * update.
 */
package obvilor.business.user;

import obvilor.domain.user.Ibsusers;
import obvilor.system.IBOBaseImpl;

/**
 * 用户(Ibsusers)
 */
public class IbsusersImpl extends IBOBaseImpl implements IbsusersSrv {

	public void modifypw(Ibsusers ibsusers) throws Exception {
		update(ibsusers);
	}
}
