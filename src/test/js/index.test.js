const { test } = require('node:test');
const { equal } = require('node:assert');
const script = require('fs').readFileSync(__dirname + '/../../main/assets/index.html', 'utf8').split(/<\/?script>/)[1];
const localStorage = {};
const board = cells => localStorage.puzzle2048 = JSON.stringify({ cells: Object.assign(Array(16).fill(0), cells), end: null });

// Loads the page, new tiles going to the first empty cell, and plays the steps (a number is a move).
function load(...steps) {
  const page = { localStorage, document: { body: {} } };
  require('vm').runInNewContext('Math.random = () => 0;' + script, page);
  for (const step of steps) page.game.inputManager.emit(step.at ? step : 'move', step);
  return `${page.cells} ${page.game.inputManager.end}`.replace(/(,0)+ /, ' ');
}

test('tiles slide and merge, nearest pair first; a void move adds none', () => {
  board([2, 2, 2]);
  equal(load(0, 3, 1, 2, 0), '4,2,4,4 null');
});

test('a win stops moves until keepPlaying; reloads keep both', () => {
  board([1024, 1024]);
  equal(load(3), '2048,2 true');
  equal(load(1), '2048,2 true');
  load('keepPlaying');
  equal(load(1, 3), '2,2048,2,2 null');
});

test('a stuck board is lost; restart or first start gives a new game', () => {
  board([2, 4, 2, 4, 4, 2, 4, 2, 2, 4, 2, 32, 0, 8, 16, 8]);
  equal(load(3), '2,4,2,4,4,2,4,2,2,4,2,32,8,16,8,2 false');
  equal(load('restart'), '2,2 null');
  delete localStorage.puzzle2048;
  equal(load(), '2,2 null');
});
