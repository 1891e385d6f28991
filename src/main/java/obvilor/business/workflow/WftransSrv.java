/*
 * Lookups of task trace rows by id or by a raw where-clause string, beyond the base service.
 */
package obvilor.business.workflow;

import obvilor.domain.workflow.Wftrans;
import obvilor.system.IBOBaseSrv;

import java.util.List;

/**
 *@description:工作流任务跟踪(Wftrans)
 */

public interface WftransSrv extends IBOBaseSrv {

    public Wftrans findById(java.lang.Long id);


    public List findWithQuery(String wherestring);


}
