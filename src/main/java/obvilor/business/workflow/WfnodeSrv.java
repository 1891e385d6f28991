package obvilor.business.workflow;

import obvilor.system.IBOBaseSrv;

/**
 *@description:工作流节点(Wfnode)
 */

public interface WfnodeSrv extends IBOBaseSrv {


  
}
