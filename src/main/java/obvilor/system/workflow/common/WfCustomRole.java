/*
 * A custom role named by a Wfrole value; it returns the Labor objects that get tasks or
 * notifications at a node.
 */
package obvilor.system.workflow.common;

import obvilor.domain.workflow.Wfinstance;
import obvilor.domain.workflow.Wfnode;
import obvilor.system.IBOBaseSrv;

import java.util.List;

/**
 * 自定义工作流角色：返回处理该节点的人员(Labor)列表
 */
public interface WfCustomRole {

	public List laborList(IBOBaseSrv iBOBaseSrv, Wfinstance wfinstance, Wfnode wfnode, Object object) throws Exception;
}
