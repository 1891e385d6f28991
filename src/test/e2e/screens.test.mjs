import { test } from 'node:test';
import assert from 'node:assert/strict';
import { app, launch, login, openApp, option, message, answer, fill, value, rows, button } from './ibs.mjs';

const form = (page) => page.evaluate(() => zk.Widget.$('$ibsinskey.inskey').getValue());

test('the tree opens an app with its toolbar and menu', () => app('系统主键控制', async page => {
	assert.ok(await page.evaluate(() => zk.Widget.$('$mainWnd') != null));
	assert.deepEqual((await page.locator('.z-toolbarbutton').allInnerTexts()).map(t => t.trim()), ['新增', '保存', '清除', '上条', '下条']);
	await option(page, '删除');
	assert.match(await answer(page), /请先选择一条记录/);
}));

test('key control: add, save, find, next/previous and delete', () => app('系统主键控制', async page => {
	const p = 'K' + Date.now();
	for (const k of [p + 'A', p + 'B']) {
		await option(page, '新增');
		await fill(page, 'ibsinskey.inskey', k);
		await fill(page, 'ibsinskey.idvalue', '7');
		await option(page, '保存');
		assert.equal(await message(page), null);
	}
	await option(page, '清除');
	await fill(page, 'searchText', p);
	await button(page, '查找');
	assert.deepEqual((await rows(page)).map(r => r[0]), [p + 'A', p + 'B']);
	await option(page, '下条');
	assert.equal(await form(page), p + 'A');
	await option(page, '下条');
	assert.equal(await form(page), p + 'B');
	await option(page, '下条');
	assert.match(await answer(page), /最后一条/);
	await option(page, '上条');
	assert.equal(await form(page), p + 'A');
	await option(page, '删除');
	await answer(page);
	await openApp(page, '系统主键控制');
	await fill(page, 'searchText', p);
	await button(page, '查找');
	assert.deepEqual(await rows(page), [[p + 'B', '', '', '7']]);
}));

async function range(page, segs) {
	await option(page, '新增');
	const ids = ['ipseg1', 'ipseg2', 'ipseg3', 'ipseg4', 'ipseg21', 'ipseg22', 'ipseg23', 'ipseg24'];
	for (let i = 0; i < 8; i++) await fill(page, 'ibssecurity.' + ids[i], segs[i]);
	await fill(page, 'ibssecurity.description', segs.join('.'));
	await option(page, '保存');
}

test('IP range: a valid range is saved', () => app('IP访问控制', async page => {
	const segs = ['10', '0', String(Date.now() % 200), '*', '10', '0', '255', '*'];
	await range(page, segs);
	assert.equal(await message(page), null);
	await openApp(page, 'IP访问控制');
	assert.ok((await rows(page)).some(r => r.join() === [...segs, segs.join('.')].join()));
}));

test('IP range: a segment of 256 is refused', () => app('IP访问控制', async page => {
	await range(page, ['10', '0', '256', '*', '10', '0', '255', '*']);
	assert.match(await answer(page), /开始IP中的任意段必须在0~255之间/);
	await openApp(page, 'IP访问控制');
	assert.ok(!(await rows(page)).some(r => r[2] === '256'));
}));

test('web service: a new one starts enabled with the class prefix and is saved', () => app('Web服务', async page => {
	await option(page, '新增');
	assert.equal(await value(page, 'ibsservice.classname'), 'obvilor.ws.server.');
	assert.ok(await page.evaluate(() => zk.Widget.$('$ibsservice.enable').isChecked()));
	const name = 'S' + Date.now();
	await fill(page, 'ibsservice.servicename', name);
	await fill(page, 'ibsservice.classname', 'obvilor.ws.server.Echo');
	await option(page, '保存');
	await openApp(page, 'Web服务');
	assert.ok((await rows(page)).some(r => r.join() === [name, 'obvilor.ws.server.Echo', '', '是'].join()));
}));

test('SQL log: a record is saved and found', () => app('SQL日志', async page => {
	const sql = 'select ' + Date.now();
	await option(page, '新增');
	await fill(page, 'ibssqllog.userid', 'ADMIN');
	await fill(page, 'ibssqllog.sqltext', sql);
	await option(page, '保存');
	await openApp(page, 'SQL日志');
	await fill(page, 'searchText', sql);
	await button(page, '查找');
	assert.deepEqual((await rows(page)).map(r => [r[0], r[2]]), [['ADMIN', sql]]);
}));
