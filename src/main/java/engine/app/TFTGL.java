/*
 * Holds up to 256 text entries, each a TPaintList built with the typeface from Load, and draws
 * them by ID. IDs are slot indexes given out in order by RegString, and StringCount marks the next
 * free slot. Load resets the count without deleting earlier entries.
 */
package engine.app;

import android.graphics.Typeface;

public class TFTGL {

    int STRING_NUMBER = 256;
    TPaintList[] clPaintList = new TPaintList[STRING_NUMBER];
    int StringCount;
    Typeface tf;

    public void Load(String pFontName)	{
        if (pFontName == null)
            tf = null;
        else tf = Typeface.createFromAsset(TDraw.Context.getResources().getAssets(), pFontName);
        StringCount = 0;
    }

    public void Delete()
    {
        int TempCount = StringCount;
        UnregString();
        for (int i=0;i<TempCount;i++) clPaintList[i] = null;
        tf = null;
    }

    public void Restore()
    {
        int TempCount = StringCount;
        // UnregString zeroes StringCount, so the count is saved first and put back before each
        // entry is restored.
        UnregString();
        StringCount = TempCount;
        for (int i=0;i<StringCount;i++)
            clPaintList[i].Restore();
    }

    /* 등록된 스트링 중에서 가장 끝에 위치합니다!!!! */
    public int RegString(int pFontSize,
            /* FONT 사이즈 */int pWidth,	/* 표시폭 */int pAlign,	/* 정렬 방식 */
            String pString)	/* 스트링 */
    {
        int ID;
        // Slots run 0 to 255, so once 256 strings are registered the next call returns -1; the
        // first call returns 0.
        if (StringCount < 0 || StringCount > 255)
            ID = -1;
        else {
            clPaintList[StringCount] = new TPaintList();
            clPaintList[StringCount].Create(tf, pFontSize, pWidth, pAlign, pString);
            StringCount++;
            ID = StringCount - 1;
        }
        return ID;
    }

    /* 등록된 리스트를 초기화 */
    public void UnregString()
    {
        for (int i=0;i<StringCount;i++) clPaintList[i].Delete();
        StringCount = 0;
    }

    public void UnregString(int pID)
    {
        clPaintList[pID].Delete();
        // Only the last ID shrinks the count; deleting an earlier ID leaves its slot counted.
        if (pID == (StringCount - 1)) StringCount--;
        // 지워야할 것이 제일 마지막건 아니면 그냥 놔둔다.
    }

    public void Put(int pID,		/* 번호 */float pX,	/* x 좌표 */float pY,	/* y 좌표 */int pColor,	/* 색상 */
            int pAlign)	/* 정렬 방식 */
    {
        if (pID < 0 || pID > 255) return;
        if (clPaintList[pID] != null) {
            // Entries with no lines are skipped.
            if (clPaintList[pID].LineCount != 0)
                clPaintList[pID].Put(pX, pY, pColor, 1.0f, pAlign);
        }
    }
    public void PutLine(int pID,		/* 번호 */int pLine, /* 라인번호 */float pX,	/* x 좌표 */float pY,	/* y 좌표 */int pColor,	/* 색상 */
            int pAlign)	/* 정렬 방식 */
    {

        if (pID < 0 || pID > 255) return;
        if (clPaintList[pID] != null) {
            // An out-of-range line is only logged; the call to Put still follows.
            if ((pLine < 0) || (pLine >=  clPaintList[pID].LineCount))
                TSystem.Debug("TFTGL::PutLine()",	"최대 라인 넘버 : " + clPaintList[pID].LineCount);

            clPaintList[pID].Put(pX, pY, pLine,pColor, 1.0f, pAlign);
        }
    }
}
