import { test } from 'node:test';
import assert from 'node:assert/strict';
import { execFileSync } from 'node:child_process';
import { app as inApp, launch, login, openApp, option, message, answer, fill, value, button, idle } from './ibs.mjs';

// Rows are put in and read back with the mariadb client, in the database the program runs on.
const sql = q => execFileSync('mariadb', ['-h127.0.0.1', '-uibs', '-pibs', '-N', process.env.IBS_DB || 'ibstest', '-e', q]).toString().trim();
const N = Date.now() % 100000, T = 'TT' + N;

const app = run => inApp('数据表', run);

// Cells of the rows of the list window `id` (ibstablecolsTable, ibstabindex, ibsidgen...).
const rowsOf = (page, id) => page.evaluate(id => [...zk.Widget.$('$' + id).$n().querySelectorAll('.z-listitem')]
	.map(r => [...r.querySelectorAll('.z-listcell')].map(c => c.textContent.trim())), id);
const cols = page => rowsOf(page, 'ibstablecolsTable');

async function cell(page, id, text) {
	await page.locator('#' + await page.evaluate(id => zk.Widget.$('$' + id).uuid, id)).locator('.z-listcell', { hasText: text }).first().click();
	await idle(page);
}

async function tab(page, label) {
	await page.locator('.z-tab', { hasText: label }).click();
	await idle(page);
}

async function open(page, name) {
	await tab(page, '列表');
	await fill(page, 'searchText', name);
	await button(page, '查找');
	await page.locator('.z-listcell', { hasText: name }).first().dblclick();
	await idle(page);
}

async function add(page, name, level) {
	await option(page, '新增');
	await fill(page, 'ibstables.tablename', name);
	if (level) await fill(page, 'ibstables.authlevel', level);
	await option(page, '保存');
}

async function configdb(page) {
	await option(page, '数据库配置');
	await answer(page);
	await answer(page);
	return answer(page);
}

test('a table with 字符, 整数, 数值 and 日期 columns and an index is made in MariaDB by configdb', () => app(async page => {
	await option(page, '新增');
	await fill(page, 'ibstables.tablename', T);
	for (const [c, t] of [['NAME', '字符'], ['QTY', '整数'], ['PRICE', '数值'], ['DT', '日期']]) {
		await button(page, '增加字段');
		await fill(page, 'ibstablecolscfg.colname', c);
		await fill(page, 'ibstablecolscfg.dbtype', t);
		if (t == '字符') await fill(page, 'ibstablecolscfg.length', '30');
	}
	assert.deepEqual((await cols(page)).map(r => r[5] + ',' + r[6]), ['30,0', '22,0', '15,2', '0,0']);
	await option(page, '保存');
	await tab(page, '关联与索引');
	await button(page, '增加索引');
	await fill(page, 'ibstabindex.idxname', 'IX_' + T);
	await button(page, '增加键字段');
	await fill(page, 'ibstabindexkey.colname', 'NAME');
	await option(page, '保存');
	assert.equal(await message(page), null);
	assert.equal(await configdb(page), '数据库配置执行成功！');
	assert.equal(await value(page, 'ibstables.changed'), 'N');
	assert.match(sql(`show create table ${T}`).replace(/\\n/g, ''),
		/`NAME` varchar\(30\).*`QTY` decimal\(22,0\).*`PRICE` decimal\(15,2\).*`DT` datetime.*KEY `IX_TT\d+` \(`NAME`\)/);
}));

test('configdb after a column is lengthened keeps the rows', () => app(async page => {
	sql(`insert into ${T} (ID, NAME, QTY, PRICE, DT) values (1, 'abc', 5, 1.25, '2024-05-06')`);
	await open(page, T);
	await cell(page, 'ibstablecolsTable', 'NAME');
	await fill(page, 'ibstablecolscfg.length', '60');
	await option(page, '保存');
	assert.equal(await configdb(page), '数据库配置执行成功！');
	assert.match(sql(`show create table ${T}`), /`NAME` varchar\(60\)/);
	assert.equal(sql(`select NAME, QTY, PRICE, DT from ${T}`), 'abc\t5\t1.25\t2024-05-06 00:00:00');
	sql(`update ${T} set NAME='a&b'`);
	await cell(page, 'ibstablecolsTable', 'NAME');
	await fill(page, 'ibstablecolscfg.length', '50');
	await option(page, '保存');
	assert.equal(await configdb(page), '数据库配置执行成功！');
	assert.equal(sql(`select NAME from ${T}`), 'a&b');
}));

test('configdb is refused over an unsaved column edit', () => app(async page => {
	await open(page, T);
	await cell(page, 'ibstablecolsTable', 'NAME');
	await fill(page, 'ibstablecolscfg.length', '70');
	await option(page, '数据库配置');
	assert.equal(await answer(page), '执行数据库配置前，请先保存数据！');
}));

test('cancelcfg discards a saved column change', () => app(async page => {
	await open(page, T);
	await cell(page, 'ibstablecolsTable', 'QTY');
	await fill(page, 'ibstablecolscfg.length', '12');
	await option(page, '保存');
	assert.equal(sql(`select changed from ibstables where tablename='${T}'`), 'C');
	await option(page, '取消数据库配置');
	await answer(page);
	assert.equal(await value(page, 'ibstables.changed'), 'N');
	assert.equal((await cols(page))[1][5], '22');
}));

test('createidx makes an index added on the screen', () => app(async page => {
	await open(page, T);
	await tab(page, '关联与索引');
	await button(page, '增加索引');
	await fill(page, 'ibstabindex.idxname', 'IX2_' + T);
	await button(page, '增加键字段');
	await fill(page, 'ibstabindexkey.colname', 'QTY');
	await option(page, '保存');
	await option(page, '创建索引');
	await answer(page);
	assert.equal(await answer(page), '数据库表索引已经重新创建！');
	assert.match(sql(`show index from ${T}`), new RegExp(`IX2_${T}\\t1\\tQTY`));
}));

test('two indexes added before one 保存 keep their own keys', () => app(async page => {
	await open(page, T);
	await tab(page, '关联与索引');
	for (const [i, c] of [['UX_' + T, 'PRICE'], ['NK_' + T, 'DT']]) {
		await button(page, '增加索引');
		await fill(page, 'ibstabindex.idxname', i);
		await button(page, '增加键字段');
		await fill(page, 'ibstabindexkey.colname', c);
	}
	await cell(page, 'ibstabindex', 'UX_' + T);
	assert.deepEqual((await rowsOf(page, 'ibstabindexkey')).map(r => r[0]), ['PRICE']);
	await option(page, '保存');
	assert.equal(sql(`select group_concat(idxname, ':', colname order by idxname) from ibstabindexkey where tablename='${T}' and idxname in ('UX_${T}', 'NK_${T}')`), `NK_${T}:DT,UX_${T}:PRICE`);
}));

test('createpk and createallpk make a missing index again', () => app(async page => {
	const drop = () => sql(`alter table ${T} drop index IX_${T}`), has = () => sql(`show index from ${T}`).includes(`IX_${T}\t`);
	await open(page, T);
	drop();
	await option(page, '创建主键和索引');
	assert.equal(await answer(page), '已经创建了索引！');
	assert.ok(has());
	drop();
	await option(page, '创建所有表的主键和索引');
	await answer(page);
	assert.equal(await message(page), null);
	assert.ok(has());
}));

test('genobj and genbiz write classes that compile, which reconfig then loads', () => app(async page => {
	await open(page, T);
	await fill(page, 'ibstables.classname', 'obvilor.domain.e2e.Tt' + N);
	await fill(page, 'ibstables.servicename', 'obvilor.business.e2e.Tt' + N + 'Impl');
	await option(page, '保存');
	await option(page, '重新加载配置');
	assert.match(await answer(page), /业务类加载失败/);
	await option(page, '生成实体类');
	assert.equal(await answer(page), '已经生成对象实体类！');
	await option(page, '生成业务类');
	assert.equal(await answer(page), '已经生成了业务类！');
	await option(page, '重新加载配置');
	assert.equal(await answer(page), '已经重新加载配置了！');
}));

test('the chart tab draws', () => app(async page => {
	await open(page, T);
	await tab(page, '图形');
	await page.waitForFunction(() => zk.Widget.$('$echart').$n().querySelector('img')?.naturalWidth > 0);
}));

test('reflect reads the columns and index of an existing table', () => app(async page => {
	const R = 'RF' + N;
	sql(`create table ${R} (ID bigint primary key, NAME varchar(30) not null, AMT decimal(12,3), index IX_${R} (NAME))`);
	await add(page, R);
	await option(page, '映射数据库表');
	await answer(page);
	assert.equal(await answer(page), '数据库实体表映射到数据库配置成功！');
	await open(page, R);
	assert.deepEqual((await cols(page)).map(r => [r[2], r[4], r[5], r[6], r[7]]), [['NAME', '字符', '30', '0', 'Y'], ['AMT', '数值', '12', '3', 'N']]);
	assert.equal(await value(page, 'ibstables.changed'), 'N');
	assert.deepEqual((await rowsOf(page, 'ibstabindex')).map(r => r[0]), ['IX_' + R]);
}));

test('viewidgen shows the key generator of the table and checkidgen sets it to the largest id', () => app(async page => {
	await open(page, 'IBSTABLES');
	await option(page, '查看主键生成');
	await cell(page, 'ibsidgen', 'IBSTABLES');
	await fill(page, 'ibsidgen.idvalue', '99999');
	await page.getByRole('button', { name: '确定' }).click();
	await idle(page);
	assert.equal(sql(`select idvalue from ibsidgen where tablename='IBSTABLES'`), '99999');
	await option(page, '更新主键信息');
	assert.equal(await answer(page), '更新数据主键信息成功！');
	await option(page, '查看主键生成');
	assert.deepEqual(await rowsOf(page, 'ibsidgen'), [['IBSTABLES', sql('select max(id) from ibstables'), '1']]);
}));

test('a 组织级 table gets SITENUM and CORPNUM', () => app(async page => {
	await add(page, 'OG' + N, '组织级');
	await open(page, 'OG' + N);
	assert.deepEqual((await cols(page)).map(r => r[2] + ',' + r[7]), ['SITENUM,N', 'CORPNUM,Y']);
}));

test('configdb reports a table it could not create, new or missing from the database', () => app(async page => {
	const t = 'TC' + N;
	await add(page, t);
	for (const c of ['ORD', 'ORDER']) {
		await button(page, '增加字段');
		await fill(page, 'ibstablecolscfg.colname', c);
		await fill(page, 'ibstablecolscfg.dbtype', '整数');
	}
	await option(page, '保存');
	assert.match(await configdb(page), /ORDER/);
	assert.equal(await message(page), null);
	await cell(page, 'ibstablecolsTable', 'ORDER');
	await fill(page, 'ibstablecolscfg.colname', 'SEQ');
	await option(page, '保存');
	assert.equal(await configdb(page), '数据库配置执行成功！');
	sql(`drop table ${t}`);
	await button(page, '增加字段');
	await fill(page, 'ibstablecolscfg.colname', 'ORDER');
	await fill(page, 'ibstablecolscfg.dbtype', '整数');
	await option(page, '保存');
	assert.match(await configdb(page), /ORDER/);
	assert.equal(await message(page), null);
}));

test('configdb of a table without columns is refused', () => app(async page => {
	await add(page, 'NC' + N);
	await option(page, '数据库配置');
	assert.equal(await answer(page), '请创建字段数据！');
	assert.equal(sql(`show tables like 'NC${N}'`), '');
}));
