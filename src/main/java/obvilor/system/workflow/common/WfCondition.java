/*
 * A condition named by an action's or a notification rule's conditionclass; the engine creates one
 * per check and accepts on true.
 */
package obvilor.system.workflow.common;

import obvilor.domain.workflow.Wfinstance;
import obvilor.domain.workflow.Wfnode;
import obvilor.system.IBOBaseSrv;

/**
 * 工作流条件类(Wfaction/Wftasknotify的conditionclass)：业务记录满足条件时返回true
 */
public interface WfCondition {

	public boolean accept(IBOBaseSrv iBOBaseSrv, Wfinstance wfinstance, Wfnode wfnode, Object object) throws Exception;
}
