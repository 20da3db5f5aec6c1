package jp.obdelor.a12008920;

class Missile {
}
