/*
 * Runs the more-games screen behind a black fade: Process moves from fading the overlay out, to
 * showing TMoreGame until its Put returns true, to fading back in and releasing. It returns 1 each
 * frame while active.
 */
package engine.app;

public class TMenuMoreGame {
	static int FadeCount;
	static boolean Draw = false;
	static int Step;

	public static void Init() {
		TMoreGame.Init(1);

		/* 대기 상태를 설정합니다 */
		Draw = true;
		FadeCount = 255;
		Step = 0;
	}

	public static boolean GetDraw() {
		return Draw;
	}

	public static int Process() {
		int Ret = 0;

		/* 더보기 Back 상태일때만 */
		if ((Draw)) {
			switch (Step) {
			case 0:
				// From 255, sixteen frames of -16 reach -1, which is clamped to 0.
				FadeCount = FadeCount - 16;
				if ((FadeCount < 0)) {
					FadeCount = 0;
					Step = 1;
				}
				TMoreGame.Put();
				TDraw.Fill(TSystem.RGBAToColor(0, 0, 0, FadeCount));
				break;
			case 1:
				if ((TMoreGame.Put())) {
					Step = 2;
				}
				break;
			case 2:
				FadeCount = FadeCount + 16;
				if ((FadeCount > 255)) {
					FadeCount = 255;
					Ret = 1;
					Draw = false;
				}
				TMoreGame.Put();
				TDraw.Fill(TSystem.RGBAToColor(0, 0, 0, FadeCount));
				break;

			}
			if (Ret != 0) {
				Release();
			}
			return 1;
		}
		return 0;
	}

	public static void Restore() {
		if (GetDraw())
			TMoreGame.Restore();
	}

	public static void Release() {
		TMoreGame.Release();
	}
}
