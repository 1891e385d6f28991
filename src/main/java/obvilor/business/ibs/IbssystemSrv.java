package obvilor.business.ibs;

import obvilor.system.IBOBaseSrv;

/**
 * 子系统(Ibssystem)
 */
public interface IbssystemSrv extends IBOBaseSrv {
}
