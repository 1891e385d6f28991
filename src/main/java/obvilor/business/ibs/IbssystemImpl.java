package obvilor.business.ibs;

import obvilor.system.IBOBaseImpl;

/**
 * 子系统(Ibssystem)
 */
public class IbssystemImpl extends IBOBaseImpl implements IbssystemSrv {
}
