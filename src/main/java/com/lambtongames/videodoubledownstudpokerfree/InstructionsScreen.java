package com.lambtongames.videodoubledownstudpokerfree;

import app.cardgame.BaseActivity;

public final class InstructionsScreen extends BaseActivity {
}
