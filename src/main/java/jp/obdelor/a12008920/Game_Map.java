package jp.obdelor.a12008920;

import android.content.res.Resources;

import java.util.Scanner;

import engine.app.TDraw;
import engine.app.TSprite;

/**
 * The battle's map: MAP_W x MAP_H tiles read from raw mapd_T_M, one text line a row ('.'
 * buildable, '#' road, 'X' obstacle, 'S' and 'E' the road's ends), and the road as a path of
 * tiles from S to E. T is the art theme (theme % 3), M the map.
 */
class Game_Map {
    static final int MAP_W = 18;
    static final int MAP_H = 12;
    /* 타일 종류와 같은 순서의 스프라이트 프레임 */
    static final String TILES = ".#XSE";

    static TSprite m_SptMap = new TSprite();
    static char[][] m_Tile = new char[MAP_H][];
    static int[] m_PathX = new int[MAP_W * MAP_H];
    static int[] m_PathY = new int[MAP_W * MAP_H];
    static int m_PathLen;

    static void LoadData(int theme, int map) {
        Resources res = TDraw.Context.getResources();
        String name = (theme % 3) + "_" + map;
        m_SptMap.Load(true, res.getIdentifier("map_" + name, "drawable", TDraw.Context.getPackageName()));
        Scanner s = new Scanner(res.openRawResource(res.getIdentifier("mapd_" + name, "raw", TDraw.Context.getPackageName())), "UTF-8");
        for (int y = 0; y < MAP_H; y++)
            m_Tile[y] = s.nextLine().trim().toCharArray();
        s.close();

        m_PathLen = 0;
        for (int y = 0; y < MAP_H; y++)
            for (int x = 0; x < MAP_W; x++)
                if (m_Tile[y][x] == 'S') AddPath(x, y);
        // 도로를 따라 E 까지
        int[][] step = { { 1, 0 }, { 0, 1 }, { 0, -1 }, { -1, 0 } };
        while (m_Tile[m_PathY[m_PathLen - 1]][m_PathX[m_PathLen - 1]] != 'E') {
            int x = m_PathX[m_PathLen - 1], y = m_PathY[m_PathLen - 1];
            for (int[] d : step) {
                int nx = x + d[0], ny = y + d[1];
                boolean back = m_PathLen > 1 && nx == m_PathX[m_PathLen - 2] && ny == m_PathY[m_PathLen - 2];
                if (!back && IsRoad(nx, ny)) {
                    AddPath(nx, ny);
                    break;
                }
            }
        }
    }

    static void AddPath(int x, int y) {
        m_PathX[m_PathLen] = x;
        m_PathY[m_PathLen++] = y;
    }

    static char Tile(int x, int y) {
        return (x >= 0 && y >= 0 && x < MAP_W && y < MAP_H) ? m_Tile[y][x] : ' ';
    }

    static boolean IsRoad(int x, int y) {
        return "#SE".indexOf(Tile(x, y)) >= 0;
    }

    static boolean IsBuild(int x, int y) {
        return Tile(x, y) == '.';
    }

    static boolean IsObstacle(int x, int y) {
        return Tile(x, y) == 'X';
    }

    /**
     * The shovel clears an obstacle into buildable ground.
     */
    static void DeleteTile(int x, int y) {
        m_Tile[y][x] = '.';
    }

    static void Draw(Game_UI ui) {
        float zoom = (float) Define.TILE_WIDTH_SIZE / m_SptMap.GetFrameWidth(0);
        for (int y = 0; y < MAP_H; y++) {
            for (int x = 0; x < MAP_W; x++) {
                m_SptMap.Put(x * Define.TILE_WIDTH_SIZE - TGame.g_CameraX, y * Define.TILE_HEIGHT_SIZE - TGame.g_CameraY,
                        TILES.indexOf(m_Tile[y][x]), -1, zoom, 0, 0);
                ui.GameBoxItemDraw(x, y);
            }
        }
        int end = m_PathLen - 1;
        Lib.GImageDraw(Define.g_SptHome, m_PathX[end] * Define.TILE_WIDTH_SIZE, m_PathY[end] * Define.TILE_HEIGHT_SIZE, 0, -1, zoom, 0, true);
    }
}
