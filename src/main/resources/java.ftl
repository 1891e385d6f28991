package ${package};

public class ${classname} {

	private Long id;
<#list fields as f>
	/** ${f.title!} */
	private ${f.type} ${f.name};
</#list>

	public ${classname}() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
<#list fields as f>

	public ${f.type} get${f.name?cap_first}() {
		return ${f.name};
	}

	public void set${f.name?cap_first}(${f.type} ${f.name}) {
		this.${f.name} = ${f.name};
	}
</#list>
}
