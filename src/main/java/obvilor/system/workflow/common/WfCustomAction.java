/*
 * A custom step in an action's list; it may change the record, which the engine saves after all
 * hops.
 */
package obvilor.system.workflow.common;

import obvilor.domain.workflow.Wfactionlist;
import obvilor.domain.workflow.Wfinstance;
import obvilor.system.IBOBaseSrv;

/**
 * 动作链中"自定义类"动作(actionstring为类名)：处理业务记录，记录随后由引擎保存
 */
public interface WfCustomAction {

	public void doAction(IBOBaseSrv iBOBaseSrv, Wfinstance wfinstance, Wfactionlist wfactionlist, Object object) throws Exception;
}
