package obvilor.business.workflow;

import obvilor.system.IBOBaseSrv;

/**
 *@description:工作流程(Wfprocess)
 */


public interface WfprocessSrv extends IBOBaseSrv {


  
}
