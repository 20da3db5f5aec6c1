/*
 * Runs a cross-promotion screen: a scrollable strip of game thumbnails, a large preview that
 * cross-fades when the selection settles, a back button (frame 203) and a button (frame 201) that
 * opens URL[CurrGame] with an ACTION_VIEW intent. Init must run before Put. Put is called once per
 * frame and hands off to Put1 (strip on the right, vertical drag) or Put2 (strip along the bottom,
 * horizontal drag), returning true when the back button is released. All state is static and
 * shared by both layouts: ScrollY is the strip's offset inside one cell, CurrGame indexes ImgID,
 * ResID and URL, and Swap picks the current preview sprite. Restore and Release act on the three
 * sprites.
 */
package engine.app;

import android.content.Intent;
import android.net.Uri;

import jp.obdelor.a12008920.TowerDefenceJp;

/**
 * Every member is static, so there is one screen state per process and Init resets it.
 */
public class TMoreGame {

	/**
	 * Maps each game index to its thumbnail frame in clSpriteBG; the label over the preview is
	 * that frame plus 100. ImgID, ResID and URL are all indexed by CurrGame, and GameNumber comes
	 * from ResID, so the three must stay the same length.
	 */
	static int[] ImgID = { 7, 0, 1, 2, 3, 4, 5, 6 };
	/**
	 * Preview image per game index, loaded into a clSpriteGame slot when the selection changes;
	 * its frames 0 to 3 are shown in turn by the page cycle.
	 */
	static int[] ResID = {
			jp.obdelor.a12008920.R.drawable.moregames_lich,
			jp.obdelor.a12008920.R.drawable.moregames_cheese,
			jp.obdelor.a12008920.R.drawable.moregames_findit,
			jp.obdelor.a12008920.R.drawable.moregames_wunders,
			jp.obdelor.a12008920.R.drawable.moregames_tank,
			jp.obdelor.a12008920.R.drawable.moregames_monster,
			jp.obdelor.a12008920.R.drawable.moregames_ninja,
			jp.obdelor.a12008920.R.drawable.moregames_misonyu };

	/**
	 * Opened when button 201 is released; Put1 skips entries of length 1 or less.
	 */
	static String[] URL = { 
		"http://www.tstore.co.kr/userpoc/mp.jsp?pid=0000254292",
		"http://www.tstore.co.kr/userpoc/mp.jsp?pid=0000086600",
		"http://www.tstore.co.kr/userpoc/mp.jsp?pid=0000084682",
		"http://www.tstore.co.kr/userpoc/mp.jsp?pid=0000054720",
		"http://www.tstore.co.kr/userpoc/mp.jsp?pid=0000086442",
		"http://www.tstore.co.kr/userpoc/mp.jsp?pid=0000087500",
		"http://www.tstore.co.kr/userpoc/mp.jsp?pid=0000149422",
		"http://www.tstore.co.kr/userpoc/mp.jsp?pid=0000252058" };
 
	/**
	 * Integer scale used for every Put and for the cell size; for example pZoom 2 over an
	 * IMAGE_RATE of 2 gives 2 / 2 / 0.5 = 2, and the cast truncates.
	 */
	static int Zoom;

	static int GameNumber; // 게임 갯수
	static int CurrGame;	// 현재
	static int OldGame;		// 이전

	/**
	 * Step added to ScrollY each frame; after a release it becomes plus or minus 16 or a value
	 * from GetMoveVert/GetMoveHorz, and the idle branch keeps adding it until the snap.
	 */
	static float SpeedY;
	/**
	 * After each frame's wrap checks it lies strictly between -ThumbnailHeight and
	 * ThumbnailHeight; crossing a whole cell moves CurrGame by one.
	 */
	static int ScrollY;
	/**
	 * Previous touch coordinate, turning finger motion into a per-frame delta; Put2 stores X here.
	 */
	static float LastTouchY;

	/**
	 * Set when the strip lands on a cell edge; the next idle frame with CurrGame != OldGame then
	 * loads the new preview.
	 */
	static boolean StopMode;
	static boolean ChangeMode;
	/**
	 * Fixed in Init from the screen shape; true selects Put2.
	 */
	static boolean RotateMode;

	/**
	 * Shared by the preview change and the page flip; stepped by 32 per frame and clamped to
	 * 0..255.
	 */
	static int NewAlpha;
	static int OldAlpha;

	/**
	 * PageTime counts hold frames on CurrPage; PageMode marks the fade from OldPage to CurrPage.
	 */
	static boolean PageMode;
	static int PageTime;
	static int CurrPage;
	static int OldPage;

	/**
	 * One sprite supplies backdrop, thumbnails, arrows, labels and buttons, chosen by frame
	 * number.
	 */
	static TSprite clSpriteBG = new TSprite();
	/**
	 * clSpriteOld and clSpriteNew point into clSpriteGame rather than owning sprites, so Restore
	 * and Release reach them through the array.
	 */
	static TSprite clSpriteOld;
	static TSprite clSpriteNew;
	static TSprite[] clSpriteGame = new TSprite[2];
	/**
	 * Index of the current slot in clSpriteGame; each change flips it between 0 and 1.
	 */
	static int Swap;

	/**
	 * Used by Put1 only: remembers a press that began in the strip so a release anywhere still
	 * ends the drag.
	 */
	static boolean m_bTouchPush = false;

	//========================================================
	// 초기화
	//========================================================
	public static void Init(int pZoom) {

		// GameNumber is 8 here, from ResID.
		GameNumber = ResID.length;
		Swap = 0;
		CurrGame = 0;
		OldGame = 0;

		ScrollY = 0;
		Zoom = (int) (pZoom / TDefine.IMAGE_RATE / 0.5f);

		StopMode = false;
		ChangeMode = false;

		if (TDraw.Height > TDraw.Width)
			RotateMode = true;
		else
			RotateMode = false;

		// Both slots are created but only slot 0 gets an image; slot 1 stays empty until the first
		// change makes it the new sprite.
		clSpriteGame[0] = new TSprite();
		clSpriteGame[1] = new TSprite();

		clSpriteBG.Load(true, jp.obdelor.a12008920.R.drawable.moregames);
	
		clSpriteGame[Swap].Load(true, ResID[0]);

		// Starts with slot 0 as the shown preview, matching Swap 0.
		clSpriteNew = clSpriteGame[0];
		clSpriteOld = clSpriteGame[1];
		
		m_bTouchPush = false;
	}

	//========================================================
	// 출력
	//========================================================
	public static boolean Put() {

		// Exactly one layout runs per frame; its return value passes straight back.
		if (RotateMode) { // 가로형
			return Put2();
		} else { // 세로형
			return Put1();
		}
	}
 
	/**
	 * Vertical layout: thumbnails stack in a column ThumbnailWidth wide at the right edge and the
	 * preview fills the area to its left. Each call handles input, scrolls and wraps the strip,
	 * draws, then tests the buttons, in that order.
	 */
	static boolean Put1() {

		// The cell size below is frame 0 of clSpriteBG scaled by Zoom, less 4 and 24 source
		// pixels; a 72x160 frame at Zoom 1 gives 68x136.
		int i, p;
		int nPage;

		// 썸네일 가로크기
		int ThumbnailWidth = Zoom * clSpriteBG.GetFrameWidth(0) - Zoom * 4;

		// 썸네일 세로크기
		int ThumbnailHeight = Zoom * clSpriteBG.GetFrameHeight(0) - Zoom * 24;

		// 화면을 누르면..
		if (TInput.IsPush(0, TDraw.Width - ThumbnailWidth, 0, ThumbnailWidth,
				TDraw.Height)) {

			// A new press freezes the strip with SpeedY 0, and OldGame records the selection so a
			// change can be detected once it settles.
			StopMode = false;
			OldGame = CurrGame;

			SpeedY = 0.0f;
			LastTouchY = TInput.GetY(0);
			
			m_bTouchPush = true;
			
			TSystem.Debug("Picture Chang0", "TInput.IsPush");	

		}

		// 화면을 뗴면..
		else if (TInput.IsUp(0, TDraw.Width - ThumbnailWidth, 0, ThumbnailWidth,
				TDraw.Height) || (m_bTouchPush && TInput.IsUp(0))) {
			
			m_bTouchPush = false;

			TSystem.Debug("Picture Chang0", "TInput.IsUp");
			
			// 일단 조금 이동시키고
			SpeedY = TInput.GetY(0) - LastTouchY;
			// The final finger delta is applied first; SpeedY is then reduced to plus or minus 16
			// by its sign.
			ScrollY += SpeedY;
			LastTouchY = TInput.GetY(0);

			// 어느방향의 힘을 가했는지를 결정
			StopMode = false;
			if (SpeedY < 0.0f)
				SpeedY = -16.0f;
			else if (SpeedY > 0.0f)
				SpeedY = 16.0f;
			else
				SpeedY = 0.0f;
			
			// Only a release whose last frame did not move reaches the fallback below, and a
			// GetMoveVert result of 16 or more is used unchanged. Under 4, the half of the cell
			// ScrollY sits in picks the direction: with cell 136, ScrollY -80 gives -80 % 136 =
			// -80 < -68, so -16 rolls on to the next game; ScrollY -30 gives +16 and rolls back to
			// 0.
			TSystem.Debug("Picture Chang0", "TInput.IsUp 1: " + SpeedY);
			
			// 조금도 이동을 시키지 않한때는..
			if (SpeedY == 0.0f) {

				// 누른 시간에 따라 속도를 조정
				SpeedY = TInput.GetMoveVert(0, 2);

				// 네모크기보다 작은 속도일 경우만
				if (Math.abs(SpeedY) < 16.0f) {

					// 네모크기보다 절반 미만의 속도로 이동시켰을때는..
					if (Math.abs(SpeedY) < 4.0f) {

						// 위치상 위쪽에 있을때는..
						if (ScrollY < 0) {

							// 위로 올릴때는 소량인 경우
							if (ScrollY % ThumbnailHeight < -ThumbnailHeight / 2)
								SpeedY = -16.0f;

							// 위로 올릴때는 다량인 경우
							else
								SpeedY = 16.0f;
						}

						// 위치상 아래쪽에 있을때는..
						else {

							// 위로 올릴때는 소량인 경우
							if (ScrollY % ThumbnailHeight < ThumbnailHeight / 2)
								SpeedY = -16.0f;

							// 위로 올릴때는 다량인 경우
							else
								SpeedY = 16.0f;
						}
					}

					// 절반 이상의 속도로 이동시켰을때는..
					else {

						// Between 4 and 16 the flick's own direction wins, at the fixed step.
						if (SpeedY < 0.0f)
							SpeedY = -16.0f;
						else
							SpeedY = 16.0f;
					}
				}
			}
			// The step is added once now; the idle branch keeps adding it in later frames.
			ScrollY += SpeedY;
			LastTouchY = TInput.GetY(0);
		}

		// 화면을 눌렀지만 아직 유지되고 있는 경우는..
		else if (m_bTouchPush) {

			// While held, the strip follows the finger one-to-one.
			StopMode = false;
			SpeedY = TInput.GetY(0) - LastTouchY;
			ScrollY += SpeedY;
			LastTouchY = TInput.GetY(0);
		}

		// 이동하지 않고 멈춘 상태에서는..
		else {

			// 스크롤바의 위치를 네모에 일치시킨다.
			if (Math.abs(SpeedY) > Math.abs(ScrollY % ThumbnailHeight)) {

				// When the remaining offset is smaller than one step, ScrollY is cut to a whole
				// cell instead; integer division truncates toward zero, so -10 with SpeedY of
				// either sign becomes 0.
				ScrollY = (ScrollY / ThumbnailHeight) * ThumbnailHeight;

				SpeedY = 0.0f;
				// The next idle frame then sees SpeedY 0 and offset 0, so it falls into the else
				// branch and may change the preview.
				StopMode = true;
			}

			// 스크롤바의 위치가 일치한 상태에서는..
			else {
				// 이동 즉시 그림 바꿈
				if (StopMode && CurrGame != OldGame) {

					OldGame = CurrGame;
					// The shown sprite becomes the fading one; the other slot's sprite is deleted
					// and replaced by a fresh one loaded with ResID[CurrGame].
					clSpriteOld = clSpriteGame[Swap];

					Swap++;
					Swap %= 2;

					clSpriteGame[Swap].Delete();
					clSpriteGame[Swap] = null;
					clSpriteGame[Swap] = new TSprite();
					clSpriteGame[Swap].Load(true, ResID[CurrGame]);
					
					TSystem.Debug("Picture Chang0", "Picture Chang0");

					clSpriteNew = clSpriteGame[Swap];

					// Starts the cross-fade with the new image invisible and the old one opaque.
					ChangeMode = true;
					NewAlpha = 0;
					OldAlpha = 255;
				}
			}

			// 위치 이동
			ScrollY += SpeedY;
		}

		// 오른쪽 그림을 넘기면..
		if (ScrollY >= ThumbnailHeight) {
			// % keeps the sign, so 140 % 136 gives 4.
			CurrGame--;
			ScrollY %= ThumbnailHeight;
		}

		// 왼쪽 그림을 넘기면..
		if (ScrollY <= -ThumbnailHeight) {
			// Scrolling up past a whole cell selects the next game; the remainder keeps the sign,
			// so -140 % 136 gives -4.
			CurrGame++;
			// CurrGame is then wrapped back into 0..GameNumber-1 below.
			ScrollY %= ThumbnailHeight;
		}

		// 처음 페이지에서 우측으로 넘어가려 할 경우
		if (CurrGame < 0)
			CurrGame = (GameNumber + CurrGame);

		// 마지막 페이지에서 좌측으로 넘어가려 할 경우
		if (CurrGame >= GameNumber)
			CurrGame = (CurrGame - GameNumber);

		// Backdrop frame 204 at Zoom 1, frame 200 otherwise, centred on screen.
		if (Zoom == 1)
			clSpriteBG.Put(TDraw.Width / 2, TDraw.Height / 2,
					204, -1, Zoom, 0,
					8);
		else
			clSpriteBG.Put(TDraw.Width / 2, TDraw.Height / 2,
					200, -1, Zoom, 0,
					8);

		// 현재 이동 중인 그림을 출력
		for (p = CurrGame - 3, i = 0; p <= CurrGame; p++, i++) {

			// First loop: i 0..2 put p = CurrGame-3..CurrGame-1 three, two and one cells above
			// centre; i 3 is p == CurrGame and is skipped.
			int ShowPage;

			// One add or subtract of GameNumber is enough because p is at most 3 from CurrGame and
			// GameNumber is at least 3.
			if (p < 0)
				ShowPage = GameNumber + p;
			else if (p >= GameNumber)
				ShowPage = p - GameNumber;
			else
				ShowPage = p;

			nPage = ImgID[ShowPage];

			// Brightness falls 64 per cell from the centre: i 2 gives 191, i 1 gives 127, i 0
			// gives 63.
			if (CurrGame != p)
				clSpriteBG.Put(TDraw.Width - ThumbnailWidth / 2, TDraw.Height / 2 - ThumbnailHeight * 3 + i * ThumbnailHeight + ScrollY, nPage, TSystem.RGBAToColor(255 - Math.abs(3 - i) * 64, 255 - Math.abs(3 - i) * 64, 255 - Math.abs(3 - i) * 64, 255), Zoom, 0, 8);
		}

		// Mirrors the first loop below the centre: i 6..4 hold p = CurrGame+3..CurrGame+1.
		for (p = CurrGame + 3, i = 6; p > CurrGame; p--, i--) {

			int ShowPage;

			if (p < 0)
				ShowPage = GameNumber + p;
			else if (p >= GameNumber)
				ShowPage = p - GameNumber;
			else
				ShowPage = p;

			nPage = ImgID[ShowPage];

			if (CurrGame != p)
				clSpriteBG.Put(TDraw.Width - ThumbnailWidth / 2, TDraw.Height / 2 - ThumbnailHeight * 3 + i * ThumbnailHeight + ScrollY, nPage, TSystem.RGBAToColor(255 - Math.abs(3 - i) * 64, 255 - Math.abs(3 - i) * 64, 255 - Math.abs(3 - i) * 64, 255), Zoom, 0, 8);
		}

		// The current game is drawn last and untinted so it lies over its neighbours; nPage is
		// reset because the loops left it at a neighbour's frame, and the label below uses it.
		nPage = ImgID[CurrGame];
		clSpriteBG.Put(TDraw.Width - ThumbnailWidth / 2, TDraw.Height / 2 + ScrollY, nPage, -1, Zoom, 0, 8);

		// 수직 스크롤바 출력
		for (i = 0; i < 5; i++) {
			// Five arrows (frame 202) at each end of the column, 10*Zoom apart; the lit one
			// changes every 5 frames: (FRAME/5)%5 of 0 lights i 4 and 4 lights i 0, so the light
			// runs toward the screen edge.
			if (4 - i == (TSystem.FRAME / 5) % 5)
				clSpriteBG.Put(TDraw.Width - ThumbnailWidth / 2, (i + 1) * 10 * Zoom, 202, -1, Zoom * 1.1f, 0, 8);
			else
				clSpriteBG.Put(TDraw.Width - ThumbnailWidth / 2, (i + 1) * 10 * Zoom, 202, TSystem.RGBAToColor(255, 255, 255, 192), Zoom, 0, 8);

			// Bottom set, rotated 180 degrees.
			if (4 - i == (TSystem.FRAME / 5) % 5)
				clSpriteBG.Put(TDraw.Width - ThumbnailWidth / 2, TDraw.Height - (i + 1) * 10 * Zoom, 202, -1, Zoom * 1.1f, 180, 8);
			else
				clSpriteBG.Put(TDraw.Width - ThumbnailWidth / 2, TDraw.Height - (i + 1) * 10 * Zoom, 202, TSystem.RGBAToColor(255, 255, 255, 192), Zoom, 180, 8);
		}

		// 그림 바꾸는 중..
		if (ChangeMode) {

			// Each fade lasts 8 frames: NewAlpha goes 0, 32 ... 224, then 256 clamped to 255,
			// which ends it; OldAlpha reaches 0 in the same frame.
			OldAlpha -= 32;
			if (OldAlpha < 0)
				OldAlpha = 0;

			NewAlpha += 32;
			if (NewAlpha > 255)
				NewAlpha = 255;

			// Both previews show frame 0 during the change, centred in the area left of the strip.
			clSpriteOld.Put((TDraw.Width - ThumbnailWidth) / 2, TDraw.Height / 2, 0, TSystem.RGBAToColor(255, 255, 255, OldAlpha), Zoom, 0, 8);
			clSpriteNew.Put((TDraw.Width - ThumbnailWidth) / 2, TDraw.Height / 2, 0, TSystem.RGBAToColor(255, 255, 255, NewAlpha), Zoom, 0, 8);
			
			// The label's centre sits half its height plus 4*Zoom above the top of the centred
			// preview.
			clSpriteBG.Put((TDraw.Width - ThumbnailWidth) / 2,
					(TDraw.Height - clSpriteNew.GetFrameHeight(0) * Zoom) / 2 - (clSpriteBG.GetFrameHeight(nPage + 100) / 2) * Zoom - Zoom * 4,
					nPage + 100, -1, Zoom, 0, 8);

			if (NewAlpha == 255) {

				CurrPage = 0;
				PageTime = 0;
				PageMode = false;

				// Change done: the page cycle restarts at frame 0 and the outgoing sprite is
				// deleted.
				ChangeMode = false;
				clSpriteOld.Delete();
			}
		}

		// 화면 안넘기고 있는 상태일때는..
		else if (PageMode) {
			// Same 8-frame fade, but between two frames of the one preview sprite.
			OldAlpha -= 32;
			if (OldAlpha < 0)
				OldAlpha = 0;

			NewAlpha += 32;
			if (NewAlpha > 255)
				NewAlpha = 255;

			clSpriteNew.Put((TDraw.Width - ThumbnailWidth) / 2, TDraw.Height / 2, OldPage, TSystem.RGBAToColor(255, 255, 255, OldAlpha), Zoom, 0, 8);
			clSpriteNew.Put((TDraw.Width - ThumbnailWidth) / 2, TDraw.Height / 2, CurrPage, TSystem.RGBAToColor(255, 255, 255, NewAlpha), Zoom, 0, 8);
			
			clSpriteBG.Put((TDraw.Width - ThumbnailWidth) / 2,
					(TDraw.Height - clSpriteNew.GetFrameHeight(0) * Zoom) / 2 -	(clSpriteBG.GetFrameHeight(nPage + 100) / 2) * Zoom - Zoom * 4,
					nPage + 100, -1, Zoom, 0, 8);

			if (NewAlpha == 255) {
				PageTime = 0;
				PageMode = false;
			}
		}

		// 일정 시간이 지나면 다음 페이지로 넘긴다.
		else {
			// After 41 held frames (PageTime > 40) the next of frames 0..3 fades in, with 3
			// wrapping to 0.
			PageTime++;

			clSpriteNew.Put((TDraw.Width - ThumbnailWidth) / 2, TDraw.Height / 2, CurrPage, -1, Zoom, 0, 8);
			clSpriteBG.Put((TDraw.Width - ThumbnailWidth) / 2,
					(TDraw.Height - clSpriteNew.GetFrameHeight(0) * Zoom) / 2 - (clSpriteBG.GetFrameHeight(nPage + 100) / 2) * Zoom - Zoom * 4,
					nPage + 100, -1, Zoom, 0, 8);

			if (PageTime > 40) {

				OldPage = CurrPage;

				++CurrPage;
				if (CurrPage == 4)
					CurrPage = 0;

				OldAlpha = 255;
				NewAlpha = 0;

				PageMode = true;
			}
		}

		// 되돌아가는 메뉴 아이콘 출력
		clSpriteBG.Put(clSpriteBG.GetFrameWidth(203) / 2 * Zoom + Zoom * 4, clSpriteBG.GetFrameHeight(203) / 2 * Zoom + Zoom * 4, 203, -1, Zoom, 0, 8);
		// 되돌아가는 메뉴 누름 아이콘 출력
		if (clSpriteBG.IsUse()) {
			// While pressed, the back button is redrawn at 1.1 times scale over the normal one.
			clSpriteBG.Put(clSpriteBG.GetFrameWidth(203) / 2 * Zoom + Zoom * 4, clSpriteBG.GetFrameHeight(203) / 2 * Zoom + Zoom * 4, 203, -1, Zoom * 1.1f, 0, 8);
		}

		// 메뉴로 되돌아가야 하나 ?
		if (clSpriteBG.IsUp()) {

			// Returning here skips drawing and testing button 201 this frame.
			return (true);
		}


		// 그게 아니고 '업데이트 하기' 를 눌렀나 ?
		else {

			// 클릭 시 조금씩 커진다.
			clSpriteBG.Put(TDraw.Width - ThumbnailWidth - clSpriteBG.GetFrameWidth(201) / 2 * Zoom - Zoom * 8, TDraw.Height
					- clSpriteBG.GetFrameHeight(201) / 2 * Zoom - Zoom * 8, 201, -1, Zoom + TSystem.FRAME % 4 * 0.02f, 0, 8);
			// The normal draw above pulses its scale through Zoom, +0.02, +0.04 and +0.06 with
			// FRAME % 4; while pressed it is redrawn at 1.1.
			if (clSpriteBG.IsUse()) {
				clSpriteBG.Put(TDraw.Width - ThumbnailWidth - clSpriteBG.GetFrameWidth(201) / 2 * Zoom - Zoom * 8, TDraw.Height
						- clSpriteBG.GetFrameHeight(201) / 2 * Zoom - Zoom * 8, 201, -1, Zoom * 1.1f, 0, 8);
			}

			// 업데이트 하기를 눌렀나 ?
			if (clSpriteBG.IsUp() && URL[CurrGame].length() > 1) {
				// CurrGame is the centred thumbnail's index, so the intent targets the game shown
				// in the middle.
				Uri uri = Uri.parse(URL[CurrGame]);

				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				TowerDefenceJp.me.startActivity(intent);
			}
		}

		// False keeps the screen open for the next frame.
		return (false);
	}

	/**
	 * Same flow as Put1, turned 90 degrees. The touch band is the bottom strip, ThumbnailWidth
	 * tall. LastTouchY, SpeedY and ScrollY hold X values here.
	 */
	static boolean Put2() {

		// Cell size as in Put1; here ThumbnailWidth is the band's height and ThumbnailHeight the
		// step along it.
		int i, p;
		int nPage;

		// 썸네일 가로크기
		int ThumbnailWidth = Zoom * clSpriteBG.GetFrameWidth(0) - Zoom * 4;

		// 썸네일 세로크기
		int ThumbnailHeight = Zoom * clSpriteBG.GetFrameHeight(0) - Zoom * 24;

		// 화면을 누르면..
		if (TInput.IsPush(0, 0, TDraw.Height - ThumbnailWidth, TDraw.Width, ThumbnailWidth)) {

			StopMode = false;
			OldGame = CurrGame;

			SpeedY = 0.0f;
			LastTouchY = TInput.GetX(0);
		}

		// 화면을 누르고 있는 경우는..
		else if (TInput.IsUse(0, 0, TDraw.Height - ThumbnailWidth, TDraw.Width, ThumbnailWidth)) {

			// Held inside the band: the strip follows the finger horizontally.
			StopMode = false;

			SpeedY = TInput.GetX(0) - LastTouchY;
			ScrollY += SpeedY;
			LastTouchY = TInput.GetX(0);
		}

		// 화면을 뗴고 있는 경우는..
		else if (TInput.IsUp(0, 0, TDraw.Height - ThumbnailWidth, TDraw.Width, ThumbnailWidth)) {

			/*************** 처리 *****************/

			// 조금도 이동하지 않았을 경우에는..
			if ((ScrollY % ThumbnailHeight) == 0) {

				// A release with ScrollY already on a cell edge stops the strip at once and
				// changes the preview in the same frame.
				StopMode = true;
				SpeedY = 0.0f;

				// 이동 즉시 그림 바꿈
				if (CurrGame != OldGame) {

					OldGame = CurrGame;
					clSpriteOld = clSpriteGame[Swap];

					Swap++;
					Swap %= 2;

					// The other slot is loaded in place here rather than deleted and rebuilt.
					clSpriteGame[Swap].Load(true, ResID[CurrGame]);

					clSpriteNew = clSpriteGame[Swap];

					ChangeMode = true;
					NewAlpha = 0;
					OldAlpha = 255;
				}
			}

			// 어느 정도 이동한 상태인 경우에는..
			else {

				// 어느방향의 힘을 가했는지를 결정
				StopMode = false;

				// The direction comes from the final frame's finger delta, which is not added to
				// ScrollY first; the fallback below follows Put1's rules with GetMoveHorz.
				if (TInput.GetX(0) - LastTouchY < 0.0f)
					SpeedY = -16.0f;
				else if (TInput.GetX(0) - LastTouchY > 0.0f)
					SpeedY = 16.0f;
				else
					SpeedY = 0.0f;

				// 조금도 이동을 시키지 않한때는..
				if (SpeedY == 0.0f) {

					// 누른 시간에 따라 속도를 조정
					SpeedY = TInput.GetMoveHorz(0, 2);

					// 네모크기보다 작은 속도일 경우만
					if (Math.abs(SpeedY) < 16.0f) {

						// 네모크기보다 절반 미만의 속도로 이동시켰을때는..
						if (Math.abs(SpeedY) < 4.0f) {

							// 위치상 위쪽에 있을때는..
							if (ScrollY < 0) {

								// 위로 올릴때는 소량인 경우
								if ((ScrollY % ThumbnailHeight) < (-ThumbnailHeight / 2))
									SpeedY = -16.0f;

								// 위로 올릴때는 다량인 경우
								else
									SpeedY = 16.0f;
							}

							// 위치상 아래쪽에 있을때는..
							else {

								// 위로 올릴때는 소량인 경우
								if ((ScrollY % ThumbnailHeight) < (ThumbnailHeight / 2))
									SpeedY = -16.0f;

								// 위로 올릴때는 다량인 경우
								else
									SpeedY = 16.0f;
							}
						}

						// 절반 이상의 속도로 이동시켰을때는..
						else {

							if (SpeedY < 0.0f)
								SpeedY = -16.0f;
							else
								SpeedY = 16.0f;
						}
					}
				}

				ScrollY += SpeedY;
				LastTouchY = TInput.GetX(0);
			}
		}

		// 이동하지 않고 멈춤
		else {

			// 스크롤바의 위치를 네모에 일치시킨다.
			if (Math.abs(SpeedY) > Math.abs(ScrollY % ThumbnailHeight)) {

				// Snap to a whole cell when the residue is under one step, as in Put1.
				ScrollY = (ScrollY / ThumbnailHeight) * ThumbnailHeight;

				SpeedY = 0.0f;
				StopMode = true;
			}

			// 스크롤바의 위치가 일치한 상태에서는..
			else {

				// 이동 즉시 그림 바꿈
				if (StopMode && CurrGame != OldGame) {

					OldGame = CurrGame;
					clSpriteOld = clSpriteGame[Swap];

					Swap++;
					Swap %= 2;

					clSpriteGame[Swap].Load(true, ResID[CurrGame]);
					
					TSystem.Debug("Picture Chang1", "Picture Chang1");

					clSpriteNew = clSpriteGame[Swap];

					ChangeMode = true;
					NewAlpha = 0;
					OldAlpha = 255;
				}
			}

			// 위치 이동 처리
			ScrollY += SpeedY;
		}

		// 오른쪽 그림을 넘기면..
		if (ScrollY >= ThumbnailHeight) {
			// Positive ScrollY moves the strip right and selects the previous game.
			CurrGame--;
			ScrollY %= ThumbnailHeight;
		}

		// 왼쪽 그림을 넘기면..
		if (ScrollY <= -ThumbnailHeight) {
			CurrGame++;
			ScrollY %= ThumbnailHeight;
		}

		// 처음 페이지에서 우측으로 넘어가려 할 경우
		if (CurrGame < 0)
			CurrGame = (GameNumber + CurrGame);

		// 마지막 페이지에서 좌측으로 넘어가려 할 경우
		if (CurrGame >= GameNumber)
			CurrGame = (CurrGame - GameNumber);

		/*************** 출력 *****************/

		if (Zoom == 1)
			clSpriteBG.Put(TDraw.Width / 2, TDraw.Height / 2, 204, -1, Zoom, 90, 8);
		else
			clSpriteBG.Put(TDraw.Width / 2, TDraw.Height / 2, 200, -1, Zoom, 90, 8);

		// 현재 이동 중인 그림을 출력
		for (p = CurrGame - 3, i = 0; p < CurrGame; p++, i++) {

			int ShowPage;

			if (p < 0)
				ShowPage = GameNumber + p;
			else if (p >= GameNumber)
				ShowPage = p - GameNumber;
			else
				ShowPage = p;

			nPage = ImgID[ShowPage];

			// x steps by ThumbnailHeight along the band; y is the band's middle.
			if (CurrGame != p)
				clSpriteBG.Put(TDraw.Width / 2 - ThumbnailHeight * 3 + i * ThumbnailHeight + ScrollY, TDraw.Height - ThumbnailWidth / 2, nPage, TSystem.RGBAToColor(255 - Math.abs(3 - i) * 64, 255 - Math.abs(3 - i) * 64, 255 - Math.abs(3 - i) * 64, 255), Zoom, 90, 8);
		}

		for (p = CurrGame + 3, i = 6; p > CurrGame; p--, i--) {

			int ShowPage;

			if (p < 0)
				ShowPage = GameNumber + p;
			else if (p >= GameNumber)
				ShowPage = p - GameNumber;
			else
				ShowPage = p;

			nPage = ImgID[ShowPage];

			if (CurrGame != p)
				clSpriteBG.Put(TDraw.Width / 2 - ThumbnailHeight * 3 + i * ThumbnailHeight + ScrollY, TDraw.Height - ThumbnailWidth / 2, nPage, TSystem.RGBAToColor(255 - Math.abs(3 - i) * 64, 255 - Math.abs(3 - i) * 64, 255 - Math.abs(3 - i) * 64, 255), Zoom, 90, 8);
		}

		// Current game at the band's centre, untinted, drawn last.
		clSpriteBG.Put(TDraw.Width / 2 + ScrollY, TDraw.Height - ThumbnailWidth / 2, ImgID[CurrGame], -1, Zoom, 90, 8);

		// 수직 스크롤바 출력
		for (i = 0; i < 5; i++) {

			// 아래 화살표 하래로 바까줘야함
			if (4 - i == (TSystem.FRAME / 5) % 5)
				clSpriteBG.Put(TDraw.Width - (i + 1) * 10 * Zoom, TDraw.Height - ThumbnailWidth / 2, 202, -1, Zoom * 1.1f, 90, 8);
			else
				clSpriteBG.Put(TDraw.Width - (i + 1) * 10 * Zoom, TDraw.Height - ThumbnailWidth / 2, 202, TSystem.RGBAToColor(255, 255, 255, 192), Zoom, 90, 8);

			// Left-end set, rotated -90 degrees; same light cycle as the right-end set.
			if (4 - i == (TSystem.FRAME / 5) % 5)
				clSpriteBG.Put((i + 1) * 10 * Zoom, TDraw.Height - ThumbnailWidth / 2, 202, -1, Zoom * 1.1f, -90, 8);
			else
				clSpriteBG.Put((i + 1) * 10 * Zoom, TDraw.Height - ThumbnailWidth / 2, 202, TSystem.RGBAToColor(255, 255, 255, 192), Zoom, -90, 8);
		}

		// Reset after the loops left nPage at a neighbour's frame.
		nPage = ImgID[CurrGame];

		// 그림 바꾸는 중..
		if (ChangeMode) {

			OldAlpha -= 32;
			if (OldAlpha < 0)
				OldAlpha = 0;

			NewAlpha += 32;
			if (NewAlpha > 255)
				NewAlpha = 255;

			// The outgoing sprite fades from CurrPage, the frame it was showing, while the
			// incoming one starts at frame 0, centred above the band.
			clSpriteOld.Put(TDraw.Width / 2, (TDraw.Height - ThumbnailWidth) / 2, CurrPage, TSystem.RGBAToColor(255, 255, 255, OldAlpha), Zoom, 90, 8);
			clSpriteNew.Put(TDraw.Width / 2, (TDraw.Height - ThumbnailWidth) / 2, 0, TSystem.RGBAToColor(255, 255, 255, NewAlpha), Zoom, 90, 8);
			
			// Rotated 90 degrees, the preview's frame height runs along x, so the label's centre
			// lands half its height plus 4*Zoom past the preview's right edge.
			clSpriteBG.Put(TDraw.Width - ((TDraw.Width - clSpriteNew.GetFrameHeight(0) * Zoom) / 2) + ((clSpriteBG.GetFrameHeight(nPage + 100) / 2) * Zoom + Zoom * 4),
					(TDraw.Height - ThumbnailWidth) / 2, nPage + 100, -1, Zoom, 90, 8);

			if (NewAlpha == 255) {

				CurrPage = 0;
				PageTime = 0;
				PageMode = false;

				ChangeMode = false;
				clSpriteOld.Delete();
			}
		}

		// 화면 안넘기고 있는 상태일때는..
		else if (PageMode) {

			OldAlpha -= 32;
			if (OldAlpha < 0)
				OldAlpha = 0;

			NewAlpha += 32;
			if (NewAlpha > 255)
				NewAlpha = 255;

			clSpriteNew.Put(TDraw.Width / 2, (TDraw.Height - ThumbnailWidth) / 2, OldPage, TSystem.RGBAToColor(255, 255, 255, OldAlpha), Zoom, 90, 8);
			clSpriteNew.Put(TDraw.Width / 2, (TDraw.Height - ThumbnailWidth) / 2, CurrPage, TSystem.RGBAToColor(255, 255, 255, NewAlpha), Zoom, 90, 8);
			
			clSpriteBG.Put(TDraw.Width - ((TDraw.Width - clSpriteNew.GetFrameHeight(0) * Zoom) / 2) + ((clSpriteBG.GetFrameHeight(nPage + 100) / 2) * Zoom + Zoom * 4),
					(TDraw.Height - ThumbnailWidth) / 2, nPage + 100, -1, Zoom, 90, 8);

			if (NewAlpha == 255) {
				PageTime = 0;
				PageMode = false;
			}
		}

		// 일정 시간이 지나면 다음 페이지로 넘긴다.
		else {
			
			PageTime++;

			clSpriteNew.Put(TDraw.Width / 2, (TDraw.Height - ThumbnailWidth) / 2, CurrPage, -1, Zoom, 90, 8);
			clSpriteBG.Put(TDraw.Width - ((TDraw.Width - clSpriteNew.GetFrameHeight(0) * Zoom) / 2) + ((clSpriteBG.GetFrameHeight(nPage + 100) / 2) * Zoom + Zoom * 4),
					(TDraw.Height - ThumbnailWidth) / 2, nPage + 100, -1, Zoom, 90, 8);

			// Hold for 41 frames, then fade to the next of frames 0..3.
			if (PageTime > 40) {

				OldPage = CurrPage;

				++CurrPage;
				if (CurrPage == 4)
					CurrPage = 0;

				OldAlpha = 255;
				NewAlpha = 0;

				PageMode = true;
			}
		}

		// 되돌아가는 메뉴 아이콘 출력
		clSpriteBG.Put(TDraw.Width - clSpriteBG.GetFrameWidth(203) / 2 * Zoom - Zoom * 4, clSpriteBG.GetFrameHeight(203) / 2 * Zoom + Zoom * 4, 203, -1, Zoom, 90, 8);

		// 되돌아가는 메뉴 누름 아이콘 출력
		if (clSpriteBG.IsUse()) {
			// Back button sits in the top-right corner in this layout.
			clSpriteBG.Put(TDraw.Width - clSpriteBG.GetFrameWidth(203) / 2 * Zoom - Zoom * 4, clSpriteBG.GetFrameHeight(203) / 2
					* Zoom + Zoom * 4, 203, -1, Zoom * 1.1f, 90, 8);
		}

		// 메뉴로 되돌아가야 하나 ?
		if (clSpriteBG.IsUp()) {

			return (true);
		}

		// 그게 아니고 '업데이트 하기' 를 눌렀나 ?
		else {

			// 클릭 시 조금씩 커진다.
			clSpriteBG.Put(clSpriteBG.GetFrameHeight(201) / 2 * Zoom + Zoom * 8, TDraw.Height - ThumbnailWidth - clSpriteBG.GetFrameWidth(201) / 2 * Zoom
					- Zoom * 8, 201, -1, Zoom + TSystem.FRAME % 4 * 0.02f, 90, 8);
			// Button 201 sits in the lower left, just above the band.
			if (clSpriteBG.IsUse()) {
				clSpriteBG.Put(clSpriteBG.GetFrameHeight(201) / 2 * Zoom + Zoom * 8, TDraw.Height - ThumbnailWidth - clSpriteBG.GetFrameWidth(201) / 2 * Zoom
						- Zoom * 8, 201, -1, Zoom * 1.1f, 90, 8);
			}

			// 업데이트 하기를 눌렀나 ?
			if (clSpriteBG.IsUp())
			{
				Uri uri = Uri.parse(URL[CurrGame]);

				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				TowerDefenceJp.me.startActivity(intent);
			}
		}

		return (false);
	}

	//========================================================
	// 스프라이트 복원 - 리스토어시 사용
	//========================================================
	public static void Restore() {

		// Restores the backdrop and both slots; the Old/New aliases are covered through the array.
		clSpriteBG.Restore();

		clSpriteGame[0].Restore();
		clSpriteGame[1].Restore();
	}

	//========================================================
	// 스프라이트 강제 삭제
	//========================================================
	public static void Release() {

		// Deletes all three sprites; Init loads the backdrop and slot 0 again.
		clSpriteBG.Delete();

		clSpriteGame[0].Delete();
		clSpriteGame[1].Delete();
	}
}
