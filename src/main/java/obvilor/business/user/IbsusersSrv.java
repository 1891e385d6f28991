package obvilor.business.user;

import obvilor.domain.user.Ibsusers;
import obvilor.system.IBOBaseSrv;

/**
 * 用户(Ibsusers)
 */
public interface IbsusersSrv extends IBOBaseSrv {

	//保存已经加密的新密码
	public void modifypw(Ibsusers ibsusers) throws Exception;
}
