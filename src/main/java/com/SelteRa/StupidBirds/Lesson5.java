/*
 * Runs a sorting mini-game in which a column of birds waits above a fixed point and each tap sends
 * the lowest unsorted bird left or right. If the bird's type matches one of the two types shown on
 * the chosen side, it flies off for one point; otherwise it falls and costs five. All state lives
 * in static fields and parallel per-bird arrays, with CurrentBird marking the next bird to sort.
 * OnEnterLesson5 resets everything and builds round one, InputLesson5 handles touches, and
 * RenderLesson5 runs each frame: it advances the timers, slides the column, starts new rounds,
 * acts on a finished menu fade and draws.
 */
package com.SelteRa.StupidBirds;

import android.media.MediaPlayer;
import android.os.SystemClock;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Lesson5 {

    /**
     * Countdown in seconds before a round's birds move or accept taps; each round start sets it to
     * 3, and the "Round N" banner shows while it is positive.
     */
    public static float RoundTime = 1;
    public static int RoundNumber = 0;
    public static int MaxEnemy = 200;
    public static int EnemyInRound = 10;
    public static float MoveSpeed = 1200;
    /**
     * Parallel arrays indexed by bird, holding position, velocity in units per second, type and
     * whether the bird is still drawn and moved.
     */
    public static float[] EnemyX = new float[MaxEnemy];
    public static float[] EnemyY = new float[MaxEnemy];
    public static float[] EnemyVX = new float[MaxEnemy];
    public static float[] EnemyVY = new float[MaxEnemy];
    public static int[] EnemyType = new int[MaxEnemy];
    public static boolean[] EnemyValid = new boolean[MaxEnemy];
    /**
     * The two bird types accepted on each side, filled by MakeBirdList.
     */
    public static int[] LeftType = new int[2];
    public static int[] RightType = new int[2];
    /**
     * Index of the next bird to sort; birds below this index have already been sent.
     */
    public static int CurrentBird = 0;
    /**
     * MovingDown and BirdOffset drive the short slide animation that shows the column dropping one
     * slot after each tap.
     */
    public static boolean MovingDown = false;
    public static float BirdOffset = 0;

    void MakeBirdList() {
        // Pick four distinct bird types, two for each side
        ArrayList<Integer> numbers = new ArrayList<Integer>();
        // nextInt(4) yields only 0 to 3, so this ends once all four values are drawn in random
        // order; every bird type then belongs to exactly one side.
        while (numbers.size() < 4) {
            int random = MyApp.RANDOM.nextInt(4);
            if (!numbers.contains(random)) {
                numbers.add(random);
            }
        }
        LeftType[0] = numbers.get(0);
        LeftType[1] = numbers.get(1);
        RightType[0] = numbers.get(2);
        RightType[1] = numbers.get(3);
        // Round 0 gets 10 birds and round 3 gets 25; the clamp to 200 first applies at round 38.
        EnemyInRound = RoundNumber * 5 + 10;
        if (EnemyInRound > MaxEnemy) EnemyInRound = MaxEnemy;
        for (int i = 0; i < EnemyInRound; i++) {
            EnemyX[i] = 320;
            // Bird 0 sits at y 590 just above the arrows, and each later bird is 110 higher, so
            // bird 9 starts at -400 above the screen.
            EnemyY[i] = 590 - i * 110;
            EnemyVX[i] = 0;
            EnemyVY[i] = 0;
            EnemyType[i] = MyApp.RANDOM.nextInt(4);
            EnemyValid[i] = true;
        }
    }

    void MoveAllBirdsDown() {
        // Only unsent birds shift down one slot, so the next bird lands at y 590; birds already
        // sent keep their own flight.
        for (int i = CurrentBird; i < EnemyInRound; i++) {
            EnemyY[i] += 110;
        }
    }

    void ClearEnemy() {
        for (int i = 0; i < MaxEnemy; i++) {
            EnemyValid[i] = false;
        }
    }

    /**
     * CurrentBird advances here, so callers must read EnemyType before calling; the sound is one
     * of three consecutive ids starting at kSound_FireBird.
     */
    void SendBirdLeft() {
        EnemyVX[CurrentBird] = -MoveSpeed;
        MyApp.Score++;
        CurrentBird++;
        MyApp.SoundEngine.playSound(Common.Sounds.kSound_FireBird.ordinal() + MyApp.RANDOM.nextInt(3));
    }

    void SendBirdRight() {
        EnemyVX[CurrentBird] = MoveSpeed;
        MyApp.Score++;
        CurrentBird++;
        MyApp.SoundEngine.playSound(Common.Sounds.kSound_FireBird.ordinal() + MyApp.RANDOM.nextInt(3));
    }

    /**
     * A wrong-side bird falls and costs 5 points; for example, score 3 becomes -2, which ends the
     * game and clamps the score to 0.
     */
    void SendBirdDown() {
        EnemyVY[CurrentBird] = MoveSpeed;
        MyApp.Score -= 5;
        if (MyApp.Score < 0) {
            MyApp.ShowingGameOver = true;
            MakeGameOverButtons();
            MyApp.Score = 0;
        }
        CurrentBird++;
        MyApp.SoundEngine.playSound(Common.Sounds.kSound_Gong.ordinal());
    }

    /**
     * Only starts the slide; RenderLesson5 shifts the positions once BirdOffset passes 110.
     */
    void MoveBirdsDown() {
        MovingDown = true;
        BirdOffset = 0;
    }

    void MoveEnemy(float dTime) {
        for (int i = 0; i < EnemyInRound; i++) {
            if (EnemyValid[i]) {
                EnemyX[i] += EnemyVX[i] * dTime;
                EnemyY[i] += EnemyVY[i] * dTime;
                // A bird stops being moved and drawn once it leaves these bounds; for the last
                // bird, this is what lets the next round start.
                if (EnemyY[i] > 1100) EnemyValid[i] = false;
                if (EnemyX[i] > 1000) EnemyValid[i] = false;
                if (EnemyX[i] < -100) EnemyValid[i] = false;
            }
        }
    }

    void DrawSides() {
        MyApp._textures[Common.Textures.kTexture_BirdList1.ordinal() + LeftType[0]].drawAtPointColor(58, 750, 255, 255, 255, 255, 1.5f);
        MyApp._textures[Common.Textures.kTexture_BirdList1.ordinal() + LeftType[1]].drawAtPointColor(168, 750, 255, 255, 255, 255, 1.5f);
        MyApp._textures[Common.Textures.kTexture_BirdList1.ordinal() + RightType[0]].drawAtPointColor(456, 750, 255, 255, 255, 255, 1.5f);
        MyApp._textures[Common.Textures.kTexture_BirdList1.ordinal() + RightType[1]].drawAtPointColor(566, 750, 255, 255, 255, 255, 1.5f);
    }

    void DrawEnemy() {
        for (int i = 0; i < EnemyInRound; i++) {
            if (EnemyValid[i]) {
                // Unsent birds are drawn shifted by the slide offset so the column appears to move
                // smoothly, while sent birds ignore it.
                float offset = BirdOffset;
                if (i < CurrentBird) offset = 0;
                MyApp._textures[Common.Textures.kTexture_BirdList1.ordinal() + EnemyType[i]].drawAtPointColor((int) EnemyX[i], (int) (EnemyY[i] + offset), 255, 255, 255, 255, 1.5f);
            }
        }
    }

    void MakeLesson5InstructionsButtons() {
        MyApp.Buttons.RemoveAllButtons();
        int posx = 320;
        int posy = 630;
        // Button id 6 is the one InputLesson5 treats as dismissing the instructions.
        MyApp.Buttons.CreateButton(Common.Textures.kTexture_OK.ordinal(), Common.Textures.kTexture_OK.ordinal(), posx, posy, 6);
    }

    void MakeGameOverButtons() {
        MyApp.Buttons.RemoveAllButtons();
        int posx = 320;
        int posy = 280;
        // Ids 2, 1 and 0 map to the continue, retry and quit cases of RenderLesson5's switch,
        // which runs after the fade ends.
        MyApp.Buttons.CreateButton(Common.Textures.kTexture_Continue.ordinal(), Common.Textures.kTexture_Continue.ordinal(), posx, posy, 2);
        posx = 320;
        posy = 480;
        MyApp.Buttons.CreateButton(Common.Textures.kTexture_Retry.ordinal(), Common.Textures.kTexture_Retry.ordinal(), posx, posy, 1);
        posx = 320;
        posy = 680;
        MyApp.Buttons.CreateButton(Common.Textures.kTexture_Quit.ordinal(), Common.Textures.kTexture_Quit.ordinal(), posx, posy, 0);
        Run.CurrentGame = 6;
    }

    void InputLesson5(int positionx, int positiony) {
        if (!MyApp.Fading) {
            // SelectedButton is -1 when the touch hit no button.
            MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
            MyApp.LastTouchY = positiony;

            if (MyApp.PressedMenu == 6) {
                MyApp.Buttons.RemoveAllButtons();
                MyApp.ShowingInstructions = false;
            } else {

                // Any other button starts a fade; the choice is carried out later in RenderLesson5
                // when FadeFinished is set.
                if (MyApp.PressedMenu != -1) {
                    MyApp.SoundEngine.playSound(Common.Sounds.kSound_Menu.ordinal());
                    MyApp.FadeOut();
                }

                // A sort tap is taken only when no button was hit, no slide is running, birds
                // remain, the game is not over and the countdown is done; blocking during the
                // slide keeps each tap to exactly one shift.
                if (MyApp.PressedMenu == -1 && !MyApp.ShowingInstructions && !MovingDown && CurrentBird < EnemyInRound && !MyApp.ShowingGameOver && RoundTime <= 0) {
                    // The screen is 640 wide, so x below 320 means the left half.
                    if (positionx < 320) {
                        int et = EnemyType[CurrentBird];
                        if (LeftType[0] == et || LeftType[1] == et) {
                            SendBirdLeft();
                        } else {
                            SendBirdDown();
                        }

                        MoveBirdsDown();
                    } else {
                        int et = EnemyType[CurrentBird];
                        if (RightType[0] == et || RightType[1] == et) {
                            SendBirdRight();
                        } else {
                            SendBirdDown();
                        }
                        MoveBirdsDown();
                    }
                }
                // Cleared so the next touch is not read as the same button press.
                MyApp.Buttons.SelectedButton = -1;
            }
        }
    }

    void OnEnterLesson5() {
        MyApp._state = Common.States.kState_Lesson5;

        MyApp.CameraPositionX = 0;
        MyApp.CameraPositionY = 0;
        long time = SystemClock.uptimeMillis();
        MyApp._lastTime = time;

        MyApp.LoadTexture(Common.Textures.kTexture_MainMenuBack.ordinal(), R.drawable.mainmenu);
        MyApp.LoadTexture(Common.Textures.kTexture_Instructions.ordinal(), R.drawable.lesson5instructions);
        MyApp.LoadTexture(Common.Textures.kTexture_LeftArrow.ordinal(), R.drawable.leftarrow);
        MyApp.LoadTexture(Common.Textures.kTexture_RightArrow.ordinal(), R.drawable.rightarrow);


        // Any playing track is released so the music always restarts from its beginning.
        if (MyApp.mediaPlayer != null) {
            if (MyApp.mediaPlayer.isPlaying())
                MyApp.mediaPlayer.stop();
            MyApp.mediaPlayer.release();
            MyApp.mediaPlayer = null;
        }

        if (MyApp.mediaPlayer == null) {
            MyApp.mediaPlayer = MediaPlayer.create(MyApp.context, R.raw.music1);

            if (MyApp.mediaPlayer != null) {
                MyApp.mediaPlayer.setLooping(true);
                MyApp.mediaPlayer.setVolume(MyApp.MusicVolume, MyApp.MusicVolume);
                MyApp.mediaPlayer.start();
            }
        }

        MyApp.BirdPosY = 520;
        MyApp.ShowingGameOver = false;
        // TimeUsed is displayed divided by 100 and drains 100 per second, so 3000 gives a
        // 30-second limit.
        MyApp.TimeUsed = 3000;
        MyApp.Score = 0;
        RoundTime = 3;
        RoundNumber = 0;
        CurrentBird = 0;
        MakeBirdList();


        MyApp.PressedMenu = -1;
        // Resetting _lastTime here keeps the load time above out of the first frame's dTime.
        MyApp._lastTime = SystemClock.uptimeMillis();
        MyApp.FadeIn();

        if (MyApp.ShowingInstructions) {
            MakeLesson5InstructionsButtons();
        }
    }

    void OnLeaveLesson5() {
        MyApp.Particles.RemoveAllParticles();
        MyApp.Buttons.RemoveAllButtons();
        MyApp.DeleteTexture(Common.Textures.kTexture_MainMenuBack.ordinal());
        MyApp.DeleteTexture(Common.Textures.kTexture_LeftArrow.ordinal());
        MyApp.DeleteTexture(Common.Textures.kTexture_RightArrow.ordinal());
        MyApp.DeleteTexture(Common.Textures.kTexture_Instructions.ordinal());


    }

    void RenderLesson5() {
        long time = SystemClock.uptimeMillis();
        // Milliseconds converted to seconds; every speed in this class is in units per second.
        float dTime = (time - MyApp._lastTime) / 1000.0f;
        if (dTime < 0)
            dTime = 0;
        MyApp._lastTime = time;

        if (!MyApp.ShowingInstructions) {
            // The clock runs only while birds remain, the countdown is over and the game is not
            // already over.
            if (CurrentBird != EnemyInRound) {
                if (RoundTime <= 0 && !MyApp.ShowingGameOver) {
                    MyApp.TimeUsed = MyApp.TimeUsed - 100.f * dTime;
                    if (MyApp.TimeUsed <= 0) {
                        MyApp.ShowingGameOver = true;
                        MakeGameOverButtons();

                        if (MyApp.Score > 0) {
                            Run.ReportScore(MyApp.Score, "Lesson5");
                        }
                    }
                }
            }
        }

        if (RoundTime > 0 && !MyApp.ShowingInstructions) {
            RoundTime -= dTime;
        }
        if(MovingDown) {
            // At 1200 units per second the 110-unit slide takes about 0.09 s; resetting the offset
            // and shifting the positions together keeps each drawn position continuous.
            BirdOffset += MoveSpeed*dTime;
            if(BirdOffset>110) {
                BirdOffset=0;
                MovingDown=false;
                MoveAllBirdsDown();
            }
        }

        MyApp.Touches.CheckTouches();
        if (MyApp.FadeFinished) {
            MyApp.FadeFinished = false;
            // Each case leaves this state and returns at once, so nothing else is drawn with the
            // old state's textures.
            switch (MyApp.PressedMenu) {
                case 0:
                    OnLeaveLesson5();
                    if (MyApp.mediaPlayer != null) {
                        MyApp.mediaPlayer.stop();
                        MyApp.mediaPlayer.release();
                        MyApp.mediaPlayer = null;
                    }
                    MyApp.MyMainMenu.OnEnterMainMenu();
                    return;
                case 1:
                    OnLeaveLesson5();
                    MyApp.MyLesson5.OnEnterLesson5();
                    return;
                case 2:
                    OnLeaveLesson5();
                    MyApp.ShowingInstructions = true;
                    MyApp.MyLesson6.OnEnterLesson6();
                    return;
            }
        }


        MyApp.Mygl.glDisable(GL10.GL_BLEND);
        MyApp._textures[Common.Textures.kTexture_MainMenuBack.ordinal()].drawInRect(0, 0, 640, 960);

        MyApp.Mygl.glEnable(GL10.GL_BLEND);

        // During the countdown birds are neither moved nor drawn, so the banner shows over an
        // empty field.
        if (RoundTime <= 0) {
            MoveEnemy(dTime);
            DrawEnemy();
        }
        DrawSides();

        // The next round starts only after every bird is sent and the last one has left the
        // screen; EnemyInRound is at least 10, so CurrentBird - 1 is a valid index.
        if (CurrentBird == EnemyInRound && !EnemyValid[CurrentBird - 1]) {
            RoundNumber++;
            RoundTime = 3;
            MyApp.TimeUsed = 3000;
            MakeBirdList();
            CurrentBird = 0;
        }

        MyApp.Buttons.Draw();
        MyApp.Particles.Update(dTime);
        MyApp.Particles.Draw();

        // For example, TimeUsed 2550 shows as "Time: 25".
        int Seconds = (int) MyApp.TimeUsed / 100;

        String s = String.format("Time: %d", Seconds);
        MyApp.GameFont.DrawString(440, 32, s, 2.f, 12.f);

        s = String.format("Score: %d", MyApp.Score);
        MyApp.GameFont.DrawString(30, 32, s, 2.f, 12.f);
        if (RoundTime > 0) {
            s = String.format("Round %d", RoundNumber + 1);
            // Centres the banner at about 48 units per character; "Round 1" has 7 characters,
            // giving len 288 and x 176.
            int len = (s.length() - 1) * 12 * 4;
            MyApp.GameFont.DrawString(320 - len / 2, 200, s, 4.f, 12.f);
        }

        if (MyApp.ShowingInstructions) {
            MyApp._textures[Common.Textures.kTexture_Instructions.ordinal()].drawAtPoint(320, 430);
        }

        if(!MyApp.ShowingInstructions) {
            MyApp._textures[Common.Textures.kTexture_LeftArrow.ordinal()].drawAtPoint(160, 590);
            MyApp._textures[Common.Textures.kTexture_RightArrow.ordinal()].drawAtPoint(480, 590);
        }



        // Fade and button updates come last, so a fade that finishes here is acted on by the
        // switch on the next frame.
        MyApp.UpdateFade(dTime);
        MyApp.Buttons.Update(dTime);
    }
}
