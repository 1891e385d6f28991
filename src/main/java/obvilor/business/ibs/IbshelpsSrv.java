package obvilor.business.ibs;

import obvilor.system.IBOBaseSrv;

/**
 * 帮助(Ibshelps)
 */
public interface IbshelpsSrv extends IBOBaseSrv {
}
