package ${package};

import obvilor.system.IBOBaseSrv;

public interface ${classSrv} extends IBOBaseSrv {

}
