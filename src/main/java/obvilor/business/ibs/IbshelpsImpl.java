package obvilor.business.ibs;

import obvilor.system.IBOBaseImpl;

/**
 * 帮助(Ibshelps)
 */
public class IbshelpsImpl extends IBOBaseImpl implements IbshelpsSrv {
}
