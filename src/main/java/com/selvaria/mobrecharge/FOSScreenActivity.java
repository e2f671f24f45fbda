package com.selvaria.mobrecharge;

// Home screen of the FOS user type: the same buttons as the dealer's
public class FOSScreenActivity extends HomeScreenActivity {
}
